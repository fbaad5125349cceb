/*
 * Device property snapshot read by Gson from the JSON keys named in each SerializedName. Every
 * property sits in a DevWrapData that pairs a value with its lastUpdate time. Any key absent from
 * the JSON leaves its field null. createNewDevData folds a partial DevUpdateData into a new
 * snapshot, and feedPlanWrapper parses the feeding plan text when read.
 */
package com.beltetix.cpp.device.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class DevData(

  @SerializedName("_sys_cs_days")
  val sysCsDays: DevWrapData<Int>? = null,

  @SerializedName("_sys_cs_status")
  val sysCsStatus: DevWrapData<Int>? = null,

  @SerializedName("_sys_cs_type")
  val sysCsType: DevWrapData<Int>? = null,

  @SerializedName("_sys_xp2p_info")
  val sysXp2pInfo: DevWrapData<String>? = null,

  @SerializedName("dev_info")
  val devInfo: DevWrapData<DevInfo>? = null,

  @SerializedName("feeding_plan")
  val feedingPlan: DevWrapData<String>? = null,

  // 按钮状态
  @SerializedName("btbutton_state")
  val btButtonState: DevWrapData<Int>? = null,

  // 摄像头开关
  @SerializedName("camera_switch")
  val cameraSwitch: DevWrapData<Int>? = null,

  // 扬声器开关
  @SerializedName("speaker_switch")
  val speakerSwitch: DevWrapData<Int>? = null,

  // 麦克风开关
  @SerializedName("mic_switch")
  val micSwitch: DevWrapData<Int>? = null,

  // 视频质量
  @SerializedName("video_quality")
  val videoQuality: DevWrapData<Int>? = null,

  @SerializedName("roi_area")
  val roiArea: DevWrapData<String>? = null,

  @SerializedName("roi_level")
  val roiLevel: DevWrapData<Int>? = null,

  // 童锁
  @SerializedName("child_lock")
  val childLock: DevWrapData<Int>? = null,

  // 喂食提醒
  @SerializedName("feed_remind")
  val feedRemind: DevWrapData<Int>? = null,

  @SerializedName("record_enable")
  val recordEnable: DevWrapData<Int>? = null,

  @SerializedName("surplus_grain")
  val surplusGrain: DevWrapData<Int>? = null,

  @SerializedName("fault_state")
  val faultState: DevWrapData<Int>? = null,

  @SerializedName("sd_code")
  val sdCode: DevWrapData<Int>? = null,

  @SerializedName("sd_storage_info")
  val sdStorageInfo: DevWrapData<String>? = null,

  // 防闪烁
  @SerializedName("antiFlicker")
  val antiFlicker: DevWrapData<Int>? = null,

  // 防闪烁选项
  @SerializedName("antiFlickerOption")
  val antiFlickerOption: DevWrapData<String>? = null,

  // 时间格式
  @SerializedName("time_format")
  val timeFormat: DevWrapData<String>? = null,

  // 夏令时
  @SerializedName("daylight_saving_time")
  val daylightSavingTime: DevWrapData<Int>? = null,

  @SerializedName("led_switch")
  val ledSwitch: DevWrapData<Int>? = null,

  // 喂食份数
  @SerializedName("feeding_portions")
  val feedingPortions: DevWrapData<Int>? = null,

  // 主人声音
  @SerializedName("custom_feeding_voice")
  val customFeedingVoice: DevWrapData<Int>? = null,
) {
  // Returns a copy in which only the camera, surplus grain and fault fields can change, and each
  // changes only when the update carries it. For example, an update with just surplusGrain set
  // gives a copy whose surplusGrain wrapper holds the new value stamped with updateTime, while
  // cameraSwitch and faultState keep their old wrappers.
  fun createNewDevData(updateTime: Long, devUpdateData: DevUpdateData): DevData {
    return copy(
      cameraSwitch = devUpdateData.cameraSwitch?.let {
        // A fresh wrapper is built instead of editing the existing one, so the receiver snapshot
        // keeps its old wrapper unchanged.
        DevWrapData<Int>().apply {
          value = it.toInt()
          lastUpdate = updateTime
        }
      } ?: cameraSwitch,
      surplusGrain = devUpdateData.surplusGrain?.let {
        DevWrapData<Int>().apply {
          value = it.toInt()
          lastUpdate = updateTime
        }
      } ?: surplusGrain,
      // 设备故障
      faultState = devUpdateData.faultState?.let {
        DevWrapData<Int>().apply {
          value = it.toInt()
          lastUpdate = updateTime
        }
      } ?: faultState,
    )

  }

  // Parsed again on every read with a new Gson instance, so repeated access repeats the work.
  val feedPlanWrapper: FeedPlanWrapper?
    get() {
      val jsonStr = feedingPlan?.value ?: ""
      return try {
        Gson().fromJson(jsonStr, FeedPlanWrapper::class.java)
      } catch (t: Throwable) {
        null
      }
    }
}
