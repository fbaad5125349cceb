/*
 * Gson maps a cloud recording time-list reply onto these nested classes: Response wraps RequestId
 * and Data, and Data carries one VideoURL plus the list of time ranges.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * 设备云端录像时间段列表
 * {"Response":{"RequestId":"","Data":{"VideoURL":"","TimeList":[{"StartTime":"xxxx","EndTime":1647266700}]}}}
 */
data class CloudTimeBean(
    @SerializedName("Response")
    val response: CloudTimeResponse
) {
    data class CloudTimeResponse(
        @SerializedName("RequestId")
        val requestId: String,
        @SerializedName("Data")
        val data: CloudTimeData
    ) {
        data class CloudTimeData(
            @SerializedName("VideoURL")
            val videoUrl: String,
            @SerializedName("TimeList")
            val timeList: List<CloudTimeItem>
        ) {
            /**
             * StartTime is read as a String while EndTime is a Long, so comparing the two needs a
             * conversion first.
             */
            data class CloudTimeItem(
                @SerializedName("StartTime")
                val startTime: String,
                @SerializedName("EndTime")
                val endTime: Long
            )
        }
    }
}
