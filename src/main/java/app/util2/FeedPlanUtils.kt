/*
 * Converts feed-record responses into per-day maps and shows feeding results. parseRecordsByDate
 * reads a "data" array of day objects, each with a yyyyMMdd "date" and its own "data" record
 * array. getTodayFeedCopies sums today's entry. fillRecordGaps pads the map into a sorted, gapless
 * run of days ending today. handleFeedPetRsp shows a dialog or toast for a feed result on the main
 * thread.
 */
package app.util2

import android.content.Context
import app.drawable.StringResIds
import app.popup.PopupDialogs
import app.res.StringIds
import app.util.TimeUtils
import com.beltetix.cpp.device.data.FeedRecordDataBean
import com.beltetix.cpp.mqtt.data.MqttResponseBean
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import common.ui.showRes
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object FeedPlanUtils {

    /**
     * 从记录中获取今天已投喂的份数
     *
     * @param jsonObject 带有data字段的响应对象
     */
    fun getTodayFeedCopies(jsonObject: JsonObject?, ignoreFailure: Boolean = true): Int {
        if (jsonObject == null) return 0
        val dataMap = parseRecordsByDate(jsonObject)
        // With ignoreFailure set, a record counts only when status is 1 and surplusGrain is not 3.
        // No entry for today gives 0.
        val todayRecords = dataMap[TimeUtils.formatNow("yyyyMMdd")]?.let { records ->
            if (ignoreFailure) records.filter { it.surplusGrain != 3 && it.status == 1 } else records
        }
        return todayRecords?.sumOf { it.copies } ?: 0
    }

    /**
     * 解析投喂记录
     *
     * @param jsonObject 带有data字段的响应对象
     */
    fun parseRecordsByDate(jsonObject: JsonObject?): Map<String, List<FeedRecordDataBean>> {
        val result = mutableMapOf<String, List<FeedRecordDataBean>>()
        // A missing "data" member or an empty array gives an empty map. A "data" member that is
        // not an array makes asJsonArray throw.
        val array: JsonArray? = jsonObject?.get("data")?.asJsonArray
        if (array == null || array.size() == 0) {
            return result
        }

        for (innerObj in array) {
            val dayObject = innerObj.asJsonObject
            // A date that appears twice replaces the earlier day's records instead of merging with
            // them.
            val date = dayObject.get("date").asString
            val records: JsonArray = dayObject.get("data").asJsonArray
            result[date] = mutableListOf<FeedRecordDataBean>().apply {
                for (v in records) {
                    add(Gson().fromJson(v, FeedRecordDataBean::class.java))
                }
            }
        }

        return result
    }

    /**
     * 填补records中的空白
     *
     * @receiver 按日期分组的记录
     * @param daysLimit 上限天数
     * @param minSize 最少需要的记录个数
     */
    fun Map<String, List<FeedRecordDataBean>>.fillRecordGaps(
        daysLimit: Int = 0,
        minSize: Int = 7
    ): Map<String, List<FeedRecordDataBean>> {
        val nowTs = TimeUtils.getServerTimeMillis()
        if (isEmpty()) {
            return buildEmptyRecordMap(minSize, nowTs, "yyyyMMdd")
        }

        // clone, 排除上限之外的数据
        val resultMap = LinkedHashMap<String, List<FeedRecordDataBean>>()
        resultMap.putAll(this)
        val cacheMap = LinkedHashMap<String, List<FeedRecordDataBean>>()
        for (entry in resultMap) {
            // A daysLimit of 0 keeps every day. Offsets are measured from the server's current
            // time, not from midnight. With a limit of 7 at 10:00, a key 7 days back gives (7 d +
            // 10 h) / 1 d = 7 and stays, while a key 8 days back is dropped. Keys that fail to
            // parse become 0 and are dropped under any positive limit.
            if (daysLimit != 0) {
                val ts = TimeUtils.parseToMillis(entry.key, "yyyyMMdd") ?: 0L
                val daysOffset = (nowTs - ts) / 86_400_000L
                if (daysOffset > daysLimit) continue
            }
            cacheMap[entry.key] = entry.value
        }

        val sortedMap = sortRecordsByDate(cacheMap)
        if (sortedMap.isNullOrEmpty()) {
            return buildEmptyRecordMap(minSize, nowTs, "yyyyMMdd")
        }

        // 所有记录中的最小时间及最大时间
        val minTs = TimeUtils.parseToMillis(sortedMap.firstKey(), "yyyyMMdd") ?: 0L
        val maxTs = TimeUtils.parseToMillis(sortedMap.lastKey(), "yyyyMMdd") ?: 0L
        // 最大时间到今天的补全
        val count = ((TimeUtils.getDayStart(nowTs) - maxTs) / 86_400_000L).toInt()
        for (i in 1..count) {
            val targetTs = i * 86_400_000L + maxTs
            // The SortedMap orders keys as strings, and yyyyMMdd strings sort in date order, so
            // each inserted day lands in its correct place.
            sortedMap[TimeUtils.formatDate(targetTs, "yyyyMMdd")] = emptyList()
        }

        // 最小时间到所有记录最大时间之间的补全
        val intervalCount = ((maxTs - minTs) / 86_400_000L).toInt()
        // This walks from the earliest day up to, but not including, the latest one. Only days
        // that are missing get an empty list.
        for (i in 0 until intervalCount) {
            val intervalTs = minTs + i * 86_400_000L
            val intervalKey = TimeUtils.formatDate(intervalTs, "yyyyMMdd")
            if (sortedMap.containsKey(intervalKey)) continue
            sortedMap[intervalKey] = emptyList()
        }

        // 保证最小天数
        val minSizeLimit: Int = when {
            sortedMap.size == minSize -> 0
            sortedMap.size < minSize -> minSize - sortedMap.size
            daysLimit > sortedMap.size -> daysLimit - sortedMap.size
            else -> 0
        }
        for (i in 1..minSizeLimit) {
            val targetTs = minTs - i * 86_400_000L
            sortedMap[TimeUtils.formatDate(targetTs, "yyyyMMdd")] = emptyList()
        }
        return sortedMap
    }

    /**
     * 处理投喂（宠粮）响应
     *
     * @param response mqtt响应对象
     * @param onOk 回调
     */
    fun handleFeedPetRsp(
        context: Context,
        response: MqttResponseBean?,
        copies: Int = 1,
        exhausted: Boolean = false,
        onOk: (() -> Unit)? = null,
    ) {
        // A new MainScope is created on each call. The branches are checked in order: exhausted
        // first, whatever the response, then success, then result code -99, and then everything
        // else, including a null response. onOk runs when the dialog closes in the first two cases
        // and right after the toast in the last two.
        MainScope().launch(Dispatchers.Main) {
            when {
                // 宠粮耗尽
                exhausted -> {
                    PopupDialogs.showConfirmDialog(context,
                        content = context.getString(StringIds.feed_failure_exhausted),
                        posStr = context.getString(StringResIds.common_i_know),
                        dismissible = true,
                        hideCancel = true,
                        positiveAction = { onOk?.invoke() }
                    )
                }
                // 投喂成功
                response?.isSuccess() ?: false -> {
                    PopupDialogs.showFeedPet(context = context, multiplier = copies, onDismiss = onOk)
                }
                // 结果码 -99
                response?.resultCode == -99 -> {
                    showRes(StringResIds.common_feed_pet_from_device)
                    onOk?.invoke()
                }
                // 投喂失败
                else -> {
                    showRes(StringIds.feed_failure_pls_retry)
                    onOk?.invoke()
                }
            }
        }
    }

    /**
     * 对投喂计划记录进行按时排序
     *
     * @param records 待排序的记录
     * @return 排序后的结果，按时间增序
     */
    fun sortRecordsByDate(
        records: Map<String, List<FeedRecordDataBean>>
    ): SortedMap<String, List<FeedRecordDataBean>> {
        // The entries are first sorted by parsed time, but toSortedMap then reorders them by the
        // keys' string order. For yyyyMMdd keys the two orders agree.
        return records.entries
            .sortedWith { o1, o2 ->
                compareValues(
                    TimeUtils.parseToMillis(o1.key, "yyyyMMdd"),
                    TimeUtils.parseToMillis(o2.key, "yyyyMMdd")
                )
            }
            .associate { it.toPair() }
            .toSortedMap()
    }

    /**
     * 创建N条空日期的记录
     *
     * @param count 个数
     * @param nowTs 当前时间戳
     * @param format 日期格式
     */
    private fun buildEmptyRecordMap(count: Int, nowTs: Long, format: String): SortedMap<String, List<FeedRecordDataBean>> {
        val resultMap = mutableMapOf<String, List<FeedRecordDataBean>>()
        // Keys run backwards from the day of nowTs: a count of 7 gives that day and the six days
        // before it.
        for (i in 0 until count) {
            resultMap[TimeUtils.formatDate(nowTs - i * 86_400_000L, format)] = emptyList()
        }
        return sortRecordsByDate(resultMap)
    }
}
