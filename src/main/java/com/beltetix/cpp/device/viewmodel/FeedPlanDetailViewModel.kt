/*
 * Builds the feed list shown for one day by merging planned feeds with that day's feed records and
 * sorting them by start time. The plan is cached in planWrapperState, and the first query fills
 * the cache from an MQTT device-data query. Plans appear only when the selected day is the
 * server's current day, and then only those that start after the current server time. Records are
 * looked up in feedRecordMapState by a yyyyMMdd key, so that map must be set before querying.
 */
package com.beltetix.cpp.device.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beltetix.cpp.device.data.FeedPlanWrapper
import com.beltetix.cpp.device.data.FeedRecordDataBean
import com.beltetix.cpp.device.setting.viewmodel.DeviceSettingViewModel
import device.ui.isSwitchOn
import app.util2.DeviceUtils
import feed.mapping.FeedItem
import feed.mapping.fromFeedPlan
import feed.mapping.fromFeedRecord
import app.mqtt.MqttMgr
import app.util.TimeUtils

/**
 * Uses getDeviceUuid from DeviceSettingViewModel to pick the device for the MQTT query.
 */
class FeedPlanDetailViewModel : DeviceSettingViewModel() {
    // 投食计划包装对象
    private val planWrapperState by lazy { MutableLiveData<FeedPlanWrapper>() }
    // 投食计划为list
    val planListState by lazy { MutableLiveData<List<FeedItem>>() }
    // 投喂记录
    val feedRecordMapState by lazy { MutableLiveData<Map<String, List<FeedRecordDataBean>>>() }

    /**
     * 查询定时投喂投食计划和记录
     */
    fun queryFeedFixList(timestamp: Long) {
        // When the record map is not set yet, nothing is queried or posted, and a day missing from
        // the map counts as having no records.
        val feedRecordMap = feedRecordMapState.value ?: return
        val dayRecordList = feedRecordMap[TimeUtils.formatDate(timestamp, "yyyyMMdd")]
        launchTask {
            // 解析投食计划
            // 先查询一下
            var planWrapper = run {
                // 获取细节信息缓存
                var res: FeedPlanWrapper? = planWrapperState.value
                // The cache is filled with postValue, so it only becomes readable after the main
                // thread applies it.
                if (res == null) {
                    // 缓存为空时，通过MQTT查询设备数据
                    val mgr = MqttMgr.instance
                    // A null reply is parsed as an empty string.
                    val devData = mgr.queryDevData(getDeviceUuid())
                    // 解析获得本次的配置
                    res = DeviceUtils.parseDevData(
                        devData?.data?.toString() ?: ""
                    ).feedPlanWrapper
                    planWrapperState.postValue(res)
                }
                res
            }
            val planList = planWrapper?.data
            // Even when the wrapper is null this is still evaluated, and the result is passed to
            // each mapped plan item.
            val isEnabled = planWrapper?.status.isSwitchOn()

            // 当前时刻
            val curMillis = TimeUtils.getServerTimeMillis()
            // 如果是当天的，则需要进行未开始计划的筛选
            val serverToday = TimeUtils.formatDate(curMillis, "yyyyMMdd")
            val selectedDay = TimeUtils.formatDate(timestamp, "yyyyMMdd")
            val planItemList = if (selectedDay == serverToday) {
                // 筛选出未开始计划
                planList?.filter {
                    // Keeps plans whose parsed start time is later than the current server time; a
                    // plan that has already started is dropped.
                    TimeUtils.parseHourMinuteToMillis(it?.startTime) > curMillis
                }?.mapNotNull {
                    // 映射为展示所需model
                    it?.fromFeedPlan(isEnabled)
                } ?: emptyList<FeedItem>()
            }
            else {
                // Past and future days show only records, never plans.
                emptyList<FeedItem>()
            }
            // Records are mapped into the same FeedItem type so that they can be merged and sorted
            // together with the plans.
            val recordList = dayRecordList?.map { it.fromFeedRecord() } ?: emptyList()
            // 所有fix投喂计划按照startTime进行排序
            planListState.postValue(
                planItemList.plus(
                    recordList
                ).sortedBy { it.startTime }
            )
        }
    }
}
