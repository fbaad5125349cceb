/*
 * Shows a device's feeding history as a bar chart of daily fed portions, with the chosen day's
 * feed entries listed below it. setupViews first posts an empty, gap-filled record map so the
 * chart has its days before any data arrives. initData then asks the device for its feed records
 * over MQTT on an IO coroutine, groups them by date, fills the gaps and posts the map to the view
 * model's feedRecordMapState. The chart observer sums each day into a bar. A bar tap reads the
 * same map, shows that day's total and date, and asks the view model for the day's entries. Those
 * entries come back through planListState into FeedAdapter.
 */
package com.beltetix.cpp.device

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityFeedDetailBinding
import com.beltetix.cpp.databinding.ItemFeedPlanDetailBinding
import com.beltetix.cpp.device.data.FeedRecordDataBean
import com.beltetix.cpp.device.viewmodel.FeedPlanDetailViewModel
import com.google.gson.JsonObject
import app.drawable.ColorRes
import app.drawable.DrawableIds as DrawableResIds
import app.drawable.StringResIds
import app.protocol.setSize
import feed.mapping.FeedItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mqtt.CommandType
import app.mqtt.MqttMgr
import app.util2.FeedPlanUtils
import app.res.DrawableIds
import app.res.StringIds
import app.util.FontUtils
import app.util.TimeUtils

class FeedDetailActivity : BaseTitleBackActivity<ActivityFeedDetailBinding>() {
    private val deviceRepository: MqttMgr by lazy { MqttMgr.instance }
    private val viewModel: FeedPlanDetailViewModel by viewModels()
    private val adapter: FeedAdapter by lazy { FeedAdapter() }
    private val antonFont: FontUtils by lazy { FontUtils.create(this, "fonts/Anton-Regular.ttf") }

    /**
     * Set from the "uuid" intent extra in handleIntent, then used as the MQTT target in initData.
     */
    private var deviceUuid: String = ""

    /**
     * Pattern of the record map's date keys; the chart labels use dayLabelPattern, and the detail
     * date uses yyyy/MM/dd.
     */
    private val dateKeyPattern = "yyyyMMdd"
    private val dayLabelPattern = "MM.dd"

    override fun handleIntent(intent: Intent){
        deviceUuid = intent.getStringExtra("uuid") ?: ""
        viewModel.setDeviceUuid(deviceUuid)
    }

    override fun getTitleText(): String {
        return getString(StringIds.feed_detail)
    }

    override fun setupViews() {
        // setList replaces the whole list, and the adapter shows its empty view when the list is
        // empty.
        viewModel.planListState.observe(this) { adapter.setList(it) }
        // A day's total adds up copies and skips records whose surplusGrain is 3. For example,
        // records of 2 and 3 copies plus a surplusGrain-3 record of 5 give a total of 5. mapValues
        // keeps the source map's key order, so bar indexes follow that order.
        viewModel.feedRecordMapState.observe(this) { map ->
            val chartMap = map.mapValues { entry ->
                entry.value
                    .filter { it.surplusGrain != 3 }
                    .sumOf { it.copies }
            }

            val today = TimeUtils.getServerTimeMillis()

            // Labels carry only month and day, so today and yesterday are matched by MM.dd alone.
            val formattedMap = chartMap.entries.associate { (date, value) ->
                var displayDate = TimeUtils.convertFormat(date, dateKeyPattern, dayLabelPattern)
                when {
                    displayDate == TimeUtils.formatDate(today, dayLabelPattern) -> {
                        // 今天 → 替换
                        displayDate = getString(StringResIds.common_today)
                    }
                    // Yesterday is the server time minus 86,400,000 ms, which is one day.
                    displayDate ==  TimeUtils.formatDate(today - (24 * 60 * 60 * 1000), dayLabelPattern) -> {
                        // 昨天 → 替换
                        displayDate = getString(StringResIds.common_yesterday)
                    }
                }
                displayDate!! to value
            }

            binding.barChart.setData(formattedMap)
        }
        // The totals are rebuilt from the same map in the same order, so the tapped bar index
        // points at the matching date key.
        binding.barChart.clickPosition.observe(this) {
            val map = viewModel.feedRecordMapState.value ?: return@observe

            val chartMap = map.mapValues { entry ->
                entry.value
                    .filter { it.surplusGrain != 3 }
                    .sumOf { it.copies }
            }

            val position = it!!
            // An index past the end, or an empty map, ends the handler without changing the text.
            val dateKey = chartMap.keys.toList().getOrNull(position) ?: return@observe
            val copies = chartMap[dateKey] ?: 0

            binding.tvCopies.text = "$copies"
            // A key that fails to parse gives timestamp 0, and that value is still passed to
            // queryFeedFixList.
            val timestamp = TimeUtils.parseToMillis(dateKey, dateKeyPattern) ?: 0L
            binding.tvDate.text = TimeUtils.convertFormat(dateKey, dateKeyPattern, "yyyy/MM/dd")
            viewModel.queryFeedFixList(timestamp)
        }

        antonFont.applyTo(binding.tvCopies)

        // Empty view for the plan list, sized to fill the RecyclerView.
        val emptyTip = TextView(this).apply {
            text = context.getString(StringIds.tips_today_no_food_record)
            setTextColor(ContextCompat.getColor(context, ColorRes.common_text_secondary_color))
            textSize = 14f
            gravity = Gravity.CENTER
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        adapter.setEmptyView(emptyTip)
        binding.rvPlan.layoutManager = LinearLayoutManager(this)
        binding.rvPlan.adapter = adapter

        // postValue queues the empty map for delivery on the main thread, so the chart first draws
        // gap-filled days with zero totals.
        postEmptyPlans()
    }

    override fun initData() {
        // Runs the MQTT round trip off the main thread. If the response or its data is null,
        // nothing is posted and the placeholder days stay.
        launch(Dispatchers.IO) {
            val response = deviceRepository.sendAndAwait(deviceUuid, CommandType.QueryFeedRecord)
            response?.data?.let {
                postPlansFromJson(it)
            }
        }
    }

    /**
     * postValue can be called from the IO thread. The parsed map replaces the placeholder one, and
     * both chart observers then see it.
     */
    private fun postPlansFromJson(json: JsonObject) {
        val feedRecordMap = FeedPlanUtils.parseRecordsByDate(json)
        val fillList = with(FeedPlanUtils) { feedRecordMap.fillRecordGaps() }
        viewModel.feedRecordMapState.postValue(fillList)
    }

    private fun postEmptyPlans() {
        val emptyRecord = emptyMap<String, List<FeedRecordDataBean>>()
        val fillList = with(FeedPlanUtils) { emptyRecord.fillRecordGaps() }
        viewModel.feedRecordMapState.postValue(fillList)
    }

    /**
     * Layout id 0 is passed because onCreateDefViewHolder inflates each row through view binding.
     */
    class FeedAdapter : BaseQuickAdapter<FeedItem, FeedAdapter.PlanViewHolder>(0) {
        class PlanViewHolder(val binding: ItemFeedPlanDetailBinding) : BaseViewHolder(binding.root)

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val binding = ItemFeedPlanDetailBinding.inflate(LayoutInflater.from(context), parent, false)
            return PlanViewHolder(binding)
        }

        /**
         * Rows with a snack show the feed result (success, failure or warning). Other rows show a
         * plan that is closed or still pending.
         */
        override fun convert(holder: PlanViewHolder, item: FeedItem) {
            val binding = holder.binding
            binding.timeText.text = TimeUtils.formatDate(item.time, "HH:mm")

            val grainCount = item.grainCount

            val status = item.status
            val mode = item.mode
            // Flags from the status and mode codes. In the snack branch, any status that is
            // neither 1 nor 3 gets the failure icon and text.
            val success = status == 1
            val warning = status == 3
            val plan = mode == 0
            val close = status == -1
            val toBeFed = status == 2

            if (item.hasSnack()) {
                // The snack label shows only for mode 1 rows that are not warnings.
                binding.snackText.setVisibility(if (warning) View.GONE else if(mode == 1) View.VISIBLE else View.GONE)
                binding.toBeFeedText.setVisibility(View.GONE)
                val statusIcon = if (warning) {
                    DrawableResIds.ic_common_warning_red_big
                } else {
                    if (success) DrawableIds.ic_feed_plan_detail_success else DrawableIds.ic_feed_plan_detail_failure
                }
                binding.statusIcon.setImageResource(statusIcon)

                val grain = grainCount.toString()
                // The warning text has no count. Success text picks the plan or snack wording from
                // mode 0. Any other status gets the failure wording with the grain count.
                binding.contentText.text = if (warning) { // 余粮预警
                    context.getString(StringIds.device_surplus_grain_exhausted_tips)
                } else if (success) {
                    val stateResId = if (plan) {
                        StringIds.device_surplus_grain_plan_success_tips
                    } else {
                        StringIds.device_surplus_grain_snack_success_tips
                    }
                    context.getString(stateResId, grain)
                } else {
                    context.getString(StringIds.device_surplus_grain_failure_tips, grain)
                }

                val color = if (warning) {
                    ColorRes.common_red_color
                } else if (success) {
                    ColorRes.common_text_primary_color
                } else {
                    ColorRes.common_text_tertiary_color
                }
                binding.contentText.setTextColor(ContextCompat.getColor(context, color))
                binding.timeText.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_secondary_color))
            } else {
                // Closed plans use the hint color and close icon. Every other non-snack row shows
                // the to-be-fed text with the grain count.
                val color = if (close) {
                    ColorRes.common_text_hint_color
                } else {
                    ColorRes.common_text_secondary_color
                }
                binding.timeText.setTextColor(ContextCompat.getColor(context, color))
                binding.contentText.setTextColor(ContextCompat.getColor(context, color))
                binding.contentText.text = if (close) {
                    context.getString(StringIds.feed_plan_already_close)
                } else {
                    context.getString(StringIds.feed_plan_to_be_fed_format, grainCount.toString())
                }
                binding.snackText.setVisibility(View.GONE)
                // The to-be-fed label appears only for status 2, even though the text above is
                // shown for any status that is not closed.
                binding.toBeFeedText.setVisibility(if (toBeFed) View.VISIBLE else View.GONE)
                val statusIcon = if (close) {
                    DrawableIds.ic_feed_plan_detail_close
                } else {
                    DrawableIds.ic_feed_plan_detail_plan
                }
                binding.statusIcon.setImageResource(statusIcon)
            }

            // Hides the divider under the last row by comparing the item's index in the data with
            // itemCount.
            binding.line.setVisibility(if (getItemPosition(item) == itemCount - 1) View.INVISIBLE else View.VISIBLE)
        }
    }
}
