/*
 * Gson maps the JSON "data" field into a nullable list of shared devices.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class ShareDevListResponse(
    @SerializedName("data") var data: List<ShareDeviceBean>?
)
