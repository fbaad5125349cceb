/*
 * Binds each FeedItem into a row that shows its time, a grain-count or status text and a status
 * icon. Rows split on hasSnack(). Snack rows treat status 3 as food exhausted. Other rows read
 * status -1 as closed, 0 and 1 as result icons, and 2 as waiting to feed. The adapter is built
 * with layout id 0 and inflates its own view binding in onCreateDefViewHolder, so every holder
 * carries the binding that convert writes into.
 */
package com.beltetix.cpp.device.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.drawable.ColorRes
import app.drawable.DrawableIds as DrawableResIds
import app.drawable.StringResIds
import app.protocol.choose
import app.res.DrawableIds
import app.res.StringIds
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemCameraLiveFeedBinding
import feed.mapping.FeedItem

/**
 * 设备预览界面，直播喂食，一律显示时间
 */
class CameraLiveFeedAdapter : BaseQuickAdapter<FeedItem, CameraLiveFeedAdapter.CameraLiveFeedHolder>(0) {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): CameraLiveFeedHolder {
        // The row is inflated against the parent for layout params but not attached, leaving
        // attachment to RecyclerView.
        return CameraLiveFeedHolder(ItemCameraLiveFeedBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun convert(holder: CameraLiveFeedHolder, item: FeedItem) {
        val binding = holder.binding
        // The pattern keeps only hours and minutes, so two feeds on different days at the same
        // clock time show the same text.
        binding.tvTime.text = TimeUtils.formatDate(item.time, "HH:mm")
        val status = item.status
        // Both branches set every view (both colors, text, both tags and the icon) because holders
        // are recycled and would otherwise keep the previous row's state.
        if (item.hasSnack()) {
            // 3：余粮耗尽
            val isExhausted = status == 3
            binding.run {
                // In snack rows the time color is the same for every status; only the content
                // color signals exhaustion.
                tvTime.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_secondary_color))
                tvContent.setTextColor(ContextCompat.getColor(context, choose(isExhausted, ColorRes.common_red_color, ColorRes.common_text_hint_color)))
                // An exhausted row replaces the grain count with the tips string; otherwise
                // grainCount is formatted into the shared feed-plan string.
                tvContent.text = choose(isExhausted, context.getString(StringIds.device_surplus_grain_exhausted_tips), context.getString(StringResIds.common_feed_plan_util_format, item.grainCount.toString()))
                // The plan tag is shown only when food is not exhausted and mode is 1.
                tvFeedPlanSnack.isVisible = choose(isExhausted, false, item.mode == 1)
                tvToBeFeed.isVisible = false
                // Exhausted rows get the red warning icon; otherwise status 1 gives success and
                // any other status, including 0 or 2, gives failure.
                ivStatus.setImageResource(
                    choose(
                        isExhausted, DrawableResIds.ic_common_warning_red_big,
                        choose(status == 1, DrawableIds.ic_feed_plan_detail_success, DrawableIds.ic_feed_plan_detail_failure),
                    )
                )
            }
        } else {
            // -1：已关闭，2：待喂食
            val isClosed = status == -1
            val isToBeFeed = status == 2
            binding.run {
                // One color serves both time and content, so a closed row is dimmed as a whole
                // with the hint color.
                val textColor = ContextCompat.getColor(
                    context,
                    choose(isClosed, ColorRes.common_text_hint_color, ColorRes.common_text_secondary_color)
                )
                tvTime.setTextColor(textColor)
                tvContent.setTextColor(textColor)
                tvContent.text = choose(isClosed, context.getString(StringIds.feed_plan_already_close), context.getString(StringResIds.common_feed_plan_util_format, item.grainCount.toString()))
                // Only the snack branch can show the plan tag, and only the non-snack branch can
                // show the waiting-to-feed tag.
                tvFeedPlanSnack.isVisible = false
                tvToBeFeed.isVisible = isToBeFeed
                // An unlisted status falls to the success icon, so a non-snack item with status 3
                // renders as success.
                ivStatus.setImageResource(
                    when (status) {
                        -1 -> DrawableIds.ic_feed_plan_detail_close
                        0 -> DrawableIds.ic_feed_plan_detail_failure
                        1 -> DrawableIds.ic_feed_plan_detail_success
                        2 -> DrawableIds.ic_feed_plan_detail_plan
                        else -> DrawableIds.ic_feed_plan_detail_success
                    }
                )
            }

        }
    }
    class CameraLiveFeedHolder(val binding: ItemCameraLiveFeedBinding) : BaseViewHolder(binding.root)
}
