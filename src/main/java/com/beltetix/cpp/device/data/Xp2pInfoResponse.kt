/*
 * Gson maps the JSON key xp2pInfo onto the nullable data field.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class Xp2pInfoResponse(

    @SerializedName("xp2pInfo")
    var data: String?,
)
