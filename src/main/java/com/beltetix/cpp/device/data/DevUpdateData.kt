package com.beltetix.cpp.device.data

import com.google.gson.annotations.SerializedName

/**
 * 设备数据更新数据
 */
data class DevUpdateData(
    @SerializedName(value = "dev_info")
    val devInfo: DevInfo? = null,
    /**
     * 喂食计划
     */
    @SerializedName(value = "feeding_plan")
    val feedingPlan: String? = null,
    /**
     * 远程喂食按钮状态
     */
    @SerializedName(value = "btbutton_state")
    val btButtonState: Int? = null,
    /**
     * 摄像头开关
     */
    @SerializedName(value = "camera_switch")
    val cameraSwitch: Int? = null,
    /**
     * 扬声器开关
     */
    @SerializedName(value = "speaker_switch")
    val speakerSwitch: Int? = null,
    /**
     * 麦克风开关
     */
    @SerializedName(value = "mic_switch")
    val micSwitch: Int? = null,
    /**
     * 画质
     */
    @SerializedName(value = "video_quality")
    val videoQuality: Int? = null,
    /**
     * 感兴趣区域
     */
    @SerializedName(value = "roi_area")
    val roiArea: String? = null,
    /**
     * 区域感兴趣等级设定
     */
    @SerializedName(value = "roi_level")
    val roiLevel: Int? = null,
    /**
     * 儿童锁开关
     */
    @SerializedName(value = "child_lock")
    val childLock: Int? = null,
    /**
     * 喂食提醒开关
     */
    @SerializedName(value = "feed_remind")
    val feedRemind: Int? = null,
    /**
     * 录像模式
     */
    @SerializedName(value = "record_enable")
    val recordEnable: Int? = null,
    /**
     * 余粮
     */
    @SerializedName(value = "surplus_grain")
    val surplusGrain: Int? = null,
    /**
     * 故障状态
     */
    @SerializedName(value = "fault_state")
    val faultState: Int? = null,
    /**
     * SD卡状态
     */
    @SerializedName(value = "sd_code")
    val sdCode: Int? = null,
    /**
     * SD卡存储空间信息
     */
    @SerializedName(value = "sd_storage_info")
    val sdStorageInfo: String? = null,
    /**
     * 防闪烁设置
     */
    @SerializedName(value = "antiFlicker")
    val antiFlicker: Int? = null,
    /**
     * 时间制式设置
     */
    @SerializedName(value = "time_format")
    val timeFormat: String? = null,
    /**
     * 夏令时设置
     */
    @SerializedName(value = "daylight_saving_time")
    val daylightSavingTime: Int? = null,
    /**
     * 信号灯开关
     */
    @SerializedName(value = "led_switch")
    val ledSwitch: Int? = null,
    /**
     * 手动喂食份数
     */
    @SerializedName(value = "feeding_portions")
    val feedingPortions: Int? = null,
    /**
     * 自定义喂食播报标识
     */
    @SerializedName(value = "custom_feeding_voice")
    val customFeedingVoice: Int? = null,
)
