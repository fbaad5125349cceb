/*
 * Wraps a list of shared users under the JSON key data; the list may be null.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class ShareUserListResponse(@SerializedName("data")var data: List<ShareUserBean>?)
