/*
 * Holds the body of an MQTT device data query. Gson maps each property to the snake_case JSON key
 * in its annotation. Every field is an optional Int that defaults to null.
 */
package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out of the JSON, so only the fields a caller
 * sets appear in the serialized body.
 */
data class QueryDevDataByMqttBody(
    @SerializedName("dev_info")
    val devInfo: Int? = null,
    @SerializedName("feeding_plan")
    val feedingPlan: Int? = null,
    @SerializedName("btbutton_state")
    val btButtonState: Int? = null,
    @SerializedName("camera_switch")
    val cameraSwitch: Int? = null,
    @SerializedName("speaker_switch")
    val speakerSwitch: Int? = null,
    @SerializedName("mic_switch")
    val micSwitch: Int? = null,
    @SerializedName("video_quality")
    val videoQuality: Int? = null,
    @SerializedName("roi_area")
    val roiArea: Int? = null,
    @SerializedName("roi_level")
    val roiLevel: Int? = null,
    @SerializedName("child_lock")
    val childLock: Int? = null,
    @SerializedName("record_enable")
    val recordEnable: Int? = null,
    @SerializedName("surplus_grain")
    val surplusGrain: Int? = null,
    @SerializedName("fault_state")
    val faultState: Int? = null,
    @SerializedName("sd_storage_info")
    val sdStorageInfo: Int? = null,
    @SerializedName("sd_code")
    val sdCode: Int? = null
)
