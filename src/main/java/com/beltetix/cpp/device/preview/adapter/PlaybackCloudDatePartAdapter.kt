/*
 * Shows a list of DatePart cells, each with a day number and an abbreviated month taken from
 * dateStartTimestamp, and marks a cell selected from isSelected. The shared editMode flag, set
 * through setDarkMode, changes the text color and background of all cells at once, so changing it
 * redraws the whole list. Clicks go to the single listener registered through setOnItemClick. The
 * adapter never changes selection itself; callers must update isSelected and refresh.
 */
package com.beltetix.cpp.device.preview.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.calendar.DatePart
import app.drawable.ColorRes
import app.protocol.choose
import app.drawable.ColorRes as RuleColorRes
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemPlaybackCloudDatePartBinding
import feed.mapping.DatePartAdapterListener

class PlaybackCloudDatePartAdapter : BaseQuickAdapter<DatePart, PlaybackCloudDatePartAdapter.DatePartViewHolder>(0), DatePartAdapterListener {
    /**
     * Read by every bind call; false until setDarkMode is called.
     */
    private var editMode: Boolean = false
    /**
     * Null until setOnItemClick runs, and clicks before then are ignored by the safe call.
     */
    private var onItemClickListener: ((DatePart) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun setDarkMode(editMode: Boolean) {
        this.editMode = editMode
        // 刷新选中状态
        notifyDataSetChanged()
    }

    override fun setOnItemClick(action: (DatePart) -> Unit) {
        onItemClickListener = action
    }

    /**
     * Inner, so bind can read the adapter's editMode, listener and context.
     */
    inner class DatePartViewHolder(val binding: ItemPlaybackCloudDatePartBinding) : BaseViewHolder(binding.root) {
        fun bind(data: DatePart) {
            // 点击事件
            binding.root.setOnClickListener { onItemClickListener?.invoke(data) }
            // 显示数据
            val timestamp: Long = data.dateStartTimestamp
            val isTarget: Boolean = data.isSelected
            binding.day.text = TimeUtils.formatDate(timestamp, "dd")
            // In edit mode, selected cells use the primary color and the others the light
            // secondary color; outside edit mode both cases give the primary color.
            binding.day.setTextColor(
                ContextCompat.getColor(
                    context, choose(editMode, choose(isTarget, ColorRes.common_text_primary_color, ColorRes.common_text_secondary_light_color), choose(isTarget, ColorRes.common_text_primary_color, ColorRes.common_text_primary_color))
                )
            )
            binding.month.text = TimeUtils.formatDate(timestamp, "MMM")
            // 样式显示
            binding.root.isSelected = isTarget
            // The background follows editMode only; selection is shown through the root's selected
            // state instead.
            binding.root.setBackgroundResource(
                choose(editMode, RuleColorRes.rule_bg_hor_color, ColorRes.common_white_color)
            )
        }
    }

    override fun convert(holder: DatePartViewHolder, item: DatePart) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatePartViewHolder {
        return DatePartViewHolder(ItemPlaybackCloudDatePartBinding.inflate(LayoutInflater.from(context), parent, false))
    }

}
