/*
 * Holds a device's feeding plan, its parsed device data and a merged feed timeline in LiveData for
 * the UI, and writes plan edits back through saveSetting. Device JSON comes either from the caller
 * (loadDevData) or from MQTT queries; it is parsed by DeviceUtils.parseDevData and posted to
 * devDataLiveData and feedPlanLiveData. modifyFeedPlan and switchFeedPlan work on the plan already
 * held in feedPlanLiveData, so a load or query must have posted one first; otherwise they show an
 * error toast. queryDevDataAndCameraLiveFeed additionally merges upcoming plan slots with today's
 * feed records into feedRecordLiveData.
 */
package com.beltetix.cpp.device.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.VLog
import app.drawable.StringResIds
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.protocol.choose
import app.res.StringIds
import app.util.TimeUtils
import app.util2.DeviceUtils
import app.util2.FeedPlanUtils
import com.beltetix.cpp.device.data.DevData
import com.beltetix.cpp.device.data.DevUpdateData
import com.beltetix.cpp.device.data.FeedPlanWrapper
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import device.ui.isSwitchOn
import feed.mapping.FeedItem
import feed.mapping.fromFeedPlan
import feed.mapping.fromFeedRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class FeedPlanViewModel : DeviceSettingViewModel() {

    private val apiService by lazy { MqttMgr.instance }
    /**
     * The Boolean is false when posted by loadDevData and true after a successful save or after
     * queryDevDataAndFeedPlan.
     */
    val feedPlanLiveData: MutableLiveData<Pair<FeedPlanWrapper?, Boolean>> by lazy { MutableLiveData<Pair<FeedPlanWrapper?, Boolean>>() }
    val devDataLiveData by lazy { MutableLiveData<DevData?>() }

    // 统一的喂食记录 LiveData
    val feedRecordLiveData: MutableLiveData<List<FeedItem>> by lazy { MutableLiveData() }

    /**
     * Removes the first slot whose startTime and copies equal the origin values, then adds the
     * target slot unless either target is -1, and sorts by startTime. Example: data
     * [(480,1),(720,2)] with modifyFeedPlan(600,3,720,2) gives [(480,1),(600,3)], while
     * modifyFeedPlan(-1,-1,720,2) only deletes. If no slot matches the origin, the target is
     * simply added alongside the old slots.
     */
    fun modifyFeedPlan(targetTime: Int, targetCopies: Int, originTime: Int?, originCopies: Int?) {
        val feedPlanWrapper = feedPlanLiveData.value?.first
        if (feedPlanWrapper == null) {
            showToast(StringIds.tips_data_error_please_try_again)
            return
        }
        val mutableData = feedPlanWrapper.data?.toMutableList() ?: ArrayList()
        val index = mutableData.indexOfFirst { it?.startTime == originTime && it?.copies == originCopies }
        if (index != -1) {
            mutableData.removeAt(index)
        }
        if (targetTime != -1 && targetCopies != -1) {
            mutableData.add(FeedPlanWrapper.FeedPlanData(targetTime, targetCopies))
        }
        if (mutableData.size > 1) {
            mutableData.sortBy { it?.startTime }
        }
        val newFeedPlanWrapper = feedPlanWrapper.copy(data = mutableData)

        // The whole plan, status included, is saved as one JSON string, and the LiveData is
        // updated only when saveSetting returns true, so on failure the UI keeps the previous
        // plan.
        launch(Dispatchers.IO) {
            val data = DevUpdateData(feedingPlan = gson.toJson(newFeedPlanWrapper))
            val saved = saveSetting(deviceUuid, data)
            if (saved) {
                feedPlanLiveData.postValue(newFeedPlanWrapper to true)
            } else {
                showToast(StringIds.tips_failed_set_feeding_plan)
            }
        }
    }

    fun loadDevData(devDataJsonStr: String?) {
        // Null or empty input is ignored and nothing is posted.
        if (devDataJsonStr.isNullOrEmpty()) return
        val devData = DeviceUtils.parseDevData(devDataJsonStr)
        devDataLiveData.postValue(devData)
        feedPlanLiveData.postValue(devData.feedPlanWrapper to false)
    }

    // 切换工作状态（暂停/恢复投喂计划）
    fun switchFeedPlan() {
        val feedPlanWrapper = feedPlanLiveData.value?.first
        if (feedPlanWrapper == null) {
            showToast(StringIds.tips_data_error_please_try_again)
            return
        }

        // 根据当前状态切换
        val newStatus = choose(!feedPlanWrapper.status.isSwitchOn(), 1, 0)
        // Only status changes; the slot list is copied unchanged and saved the same way as in
        // modifyFeedPlan.
        val newFeedPlanWrapper = feedPlanWrapper.copy(status = newStatus)

        launch(Dispatchers.IO) {
            val data = DevUpdateData(feedingPlan = gson.toJson(newFeedPlanWrapper))
            val saved = saveSetting(deviceUuid, data)
            if (saved) {
                // 保存成功后刷新本地 LiveData
                feedPlanLiveData.postValue(newFeedPlanWrapper to true)
            } else {
                // 保存失败，展示设置失败文案
                showToast(StringResIds.common_set_fail)
            }
        }
    }

    /**
     * 查询更新设备数据解析 + 查询喂食记录解析合一
     * 最终提供【已统一时间戳排序】的 List<FeedItem> 到 feedRecordLiveData
     */
    fun queryDevDataAndCameraLiveFeed(uuid: String, devDataStr: String = "") {
        // The feed-record and device-data requests run concurrently and both are awaited before
        // any parsing. A null device response falls back to devDataStr; if that is also empty,
        // nothing is posted and only a debug line is logged.
        launchTask {
            // 并发执行两个请求
            val deferFeedRecord = async { apiService.sendAndAwait(uuid, CommandType.QueryFeedRecord) }
            val deferDevData = async { apiService.queryDevData(uuid) }

            // 等待所有请求完成
            val (feedRecordRsp, devDataRsp) = deferFeedRecord.await() to deferDevData.await()

            // 解析喂食记录 (已按天分组)
            val recordsByDate = FeedPlanUtils.parseRecordsByDate(feedRecordRsp?.data)
            VLog.debug(logTag, "通过 MQTT 查询喂食记录，dataMap = $recordsByDate")

            // 当前日期字符串
            val currentDateStr = TimeUtils.formatNow("yyyyMMdd")
            VLog.debug(logTag, "通过物模型查询喂食计划，uuid = $uuid")

            // 解析设备数据 (包含喂食计划)
            val finalDevDataJson = devDataRsp?.data?.toString() ?: devDataStr

            if (finalDevDataJson.isNotEmpty()) {
                // Parse or mapping failures are only logged; devDataLiveData may already have been
                // posted when a later step fails, leaving feedRecordLiveData unchanged.
                runCatching {
                    val devData = DeviceUtils.parseDevData(finalDevDataJson)
                    devDataLiveData.postValue(devData)

                    val feedPlanWrapperData = devData.feedPlanWrapper?.data
                    val feedPlanWrapperStatus = devData.feedPlanWrapper?.status
                    val isEnabled = feedPlanWrapperStatus.isSwitchOn()

                    // 获取当前时间 (用于过滤已经过去的计划，毫秒为单位)
                    val nowTimestamp = TimeUtils.getServerTimeMillis()

                    // ================= 核心步骤 =================
                    // 1. 将设备计划映射为统一 UI 实体 (未来的，暂停/执行中均需要转换)
                    //    计划时间换算为毫秒时间戳后与当前时间比对
                    val uiPlans = if (feedPlanWrapperData.isNullOrEmpty()) emptyList() else {
                        // Each slot's hour-minute time is turned into a timestamp and compared
                        // with server time, so only slots still ahead are kept; paused plans are
                        // kept too, with isEnabled passed to fromFeedPlan, and null slots are
                        // dropped by mapNotNull.
                        feedPlanWrapperData.filter { plan ->
                            val planTimestamp = TimeUtils.parseHourMinuteToMillis(plan?.startTime)
                            planTimestamp > nowTimestamp
                        }.mapNotNull { plan ->
                            plan?.fromFeedPlan(isEnabled) // status 1 is a running plan, as on the plan screen
                        }
                    }

                    // 2. 将今天的真实记录映射为统一 UI 实体
                    val uiRecords = recordsByDate[currentDateStr]?.map { record ->
                        record.fromFeedRecord()
                    } ?: emptyList()

                    // 3. 合并后按 sortKey 排序
                    val mergedSortedList = (uiPlans + uiRecords).sortedBy { it.sortKey }
                    // ============================================

                    // 将无差别已经排序好的 List 抛给 UI
                    feedRecordLiveData.postValue(mergedSortedList)

                }.onFailure { VLog.error(logTag, it) }

            } else {
                VLog.debug(logTag, "rsp 为空，物模型请求失败")
            }
        }
    }

    /**
     * Like the query above but without feed records; it posts the plan with flag true, and errors
     * inside runCatching are discarded without logging.
     */
    fun queryDevDataAndFeedPlan(devDataStr: String = "") {
        launchTask {
            val rsp = MqttMgr.instance.queryDevData(deviceUuid)
            runCatching {
                // 刷新时优先用本次实时数据，为空时才用调用方传入的默认数据
                val finalJson = rsp?.data?.toString() ?: devDataStr
                val devData = DeviceUtils.parseDevData(finalJson)
                devDataLiveData.postValue(devData)
                feedPlanLiveData.postValue(devData.feedPlanWrapper to true)
            }
        }
    }
}
