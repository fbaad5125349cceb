/*
 * Binds schedule entries into the pages of a scrolling banner, one ScheduleBean per page. bindData
 * reuses the page's inflated view through view binding and sets the title. It then picks a leading
 * icon and a time line from the entry's integer status.
 */
package com.beltetix.cpp.device.adapter

import com.beltetix.cpp.databinding.ItemScrollingScheduleBinding
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import app.drawable.DrawableIds as DrawableResIds
import app.protocol.choose
import app.protocol.dpToPx
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds

class ScheduleAdapter : BaseBannerAdapter<ScheduleAdapter.ScheduleBean>() {

    override fun getLayoutId(viewType: Int): Int {
        return LayoutIds.item_scrolling_schedule
    }

    override fun bindData(
        holder: BaseViewHolder<ScheduleBean>,
        data: ScheduleBean?,
        position: Int,
        pageSize: Int
    ) {
        val drawableResId: Int
        val status: Int
        val binding = ItemScrollingScheduleBinding.bind(holder.itemView)
        // A null entry returns before any view is touched, so the page keeps whatever it last
        // showed.
        if (data ==null) {
            return
        }
        status = data.status

        binding.tvTitle.text = data.title
        binding.tvTitle.compoundDrawablePadding = dpToPx(4)

        // Statuses -1, 0, 1 and 3 each get their own icon. Status 2 and any value not listed share
        // the failure icon, and 3 takes its icon from the other drawable set.
        drawableResId = when (status) {
            -1 -> DrawableIds.ic_feed_plan_detail_close

            0 -> DrawableIds.ic_feed_plan_detail_success
            1 -> DrawableIds.ic_feed_schedule
            2 -> DrawableIds.ic_feed_plan_detail_failure
            3 -> DrawableResIds.ic_common_warning_red_big
            else -> DrawableIds.ic_feed_plan_detail_failure
        }
        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
        // Only status -1 is treated specially here: the test decides whether the time line shows
        // the common closed string or the entry's content.
        binding.tvTime.text = (status == -1).choose(
            binding.tvTime.context.getString(StringIds.common_closed),
            data.content
        )


    }

    class ScheduleBean(
        val title: String = "",
        val status: Int = 0,
        val content: String = ""

    ) {

        /**
         * Equality is by value over all three fields, so two beans built from the same data
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ScheduleBean) {
                return false
            }

            if (title != other.title) {
                return false
            }
            if (status != other.status) {
                return false
            }
            if (content != other.content) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals checks, as (hash(title) * 31 + status) *
            // 31 + hash(content), so equal beans get equal hashes.
            var result = title.hashCode()
            result = 31 * result + status
            result = 31 * result + content.hashCode()
            return result
        }

        override fun toString(): String {
            return "ScheduleBean(title=${this.title}, status=${this.status}, content=${this.content})"
        }
    }
}
