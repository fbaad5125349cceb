/*
 * Maps a JSON reply whose capitalised Response object, through SerializedName, yields a list of
 * data strings and a request id.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class CloudStorageBean(
    @SerializedName("Response") val response: CloudStorageResponse
) {

    data class CloudStorageResponse(
        @SerializedName("Data") val data: List<String>,
        @SerializedName("RequestId") val requestId: String
    )
}
