/*
 * Maps a JSON reply whose capitalised Response object, through SerializedName, yields a thumbnail
 * URL and a request id.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class CloudThumbnailBean(
    @SerializedName("Response") val response: CloudStorageResponse
) {

    data class CloudStorageResponse(
        @SerializedName("ThumbnailURL") val thumbnailURL: String,
        @SerializedName("RequestId") val requestId: String
    )
}
