/*
 * Models a JSON reply whose keys are capitalised, with SerializedName mapping each key to a
 * camel-case property. The outer Response wraps a list of events with a total count, a request id,
 * a list-over flag and a video URL. Each event has start and end times, a thumbnail and an event
 * id.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

data class CloudEventBean(
    @SerializedName("Response") val response: CloudEventResponse
) {

    data class CloudEventResponse(
        @SerializedName("Events") val events: List<CloudEvent>,
        @SerializedName("Total") val total: Int,
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("Listover") val listOver: Boolean,
        @SerializedName("VideoURL") val videoUrl: String
    ) {
        data class CloudEvent(
            @SerializedName("StartTime") val startTime: Long,
            @SerializedName("EndTime") val endTime: Long,
            @SerializedName("Thumbnail") val thumbnail: String,
            @SerializedName("EventId") val eventId: String
        )
    }
}
