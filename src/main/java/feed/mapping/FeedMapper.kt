package feed.mapping

import app.protocol.choose
import app.util.TimeUtils
import com.beltetix.cpp.device.data.FeedPlanWrapper
import com.beltetix.cpp.device.data.FeedRecordDataBean

/**
 * 喂食计划 → 时间轴条目 [FeedItem]，[enabled] 为 true 时取 2，否则取 -1。
 */
fun FeedPlanWrapper.FeedPlanData.fromFeedPlan(enabled: Boolean): FeedItem =
    FeedItem(
        TimeUtils.parseHourMinuteToMillis(startTime),
        0,
        choose(enabled, 2, -1),
        copies,
        false,
    )

/**
 * 喂食记录 → 时间轴条目 [FeedItem]。
 */
fun FeedRecordDataBean.fromFeedRecord(): FeedItem =
    FeedItem(
        TimeUtils.parseHourMinuteToMillis(time),
        // type==1 → 0，其余 → 1
        choose(type == 1, 0, 1),
        // surplusGrain==3 时强制为 3，否则沿用 status
        choose(surplusGrain == 3, 3, status),
        copies,
        true,
    )
