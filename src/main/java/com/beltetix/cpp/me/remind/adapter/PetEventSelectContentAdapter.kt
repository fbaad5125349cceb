/*
 * Shows selectable event types as a list, each row holding a CommonSelectItem that wraps an
 * EventItem and its selected flag. Rows are built with view binding, so the layout id given to the
 * base adapter is 0, and each bind redraws the name, icon and text colour from the item. Clicks
 * are handed to the callback set through setOnSelectAction, and the adapter never changes the
 * selected flag itself.
 */
package com.beltetix.cpp.me.remind.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.bean2.CommonSelectItem
import coil.load
import coil.request.CachePolicy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.databinding.ItemRemindContentBinding
import app.protocol.choose
import app.protocol.StringUtils
import common.ui.loadCDN
import app.res.DrawableIds
import app.drawable.ColorRes

//勾选事件类型
class PetEventSelectContentAdapter :
    BaseQuickAdapter<CommonSelectItem<EventItem>, PetEventSelectContentAdapter.RemindContentViewHolder>(0) {
    /**
     * False on an empty list, and true once at least one wrapped item is flagged selected.
     */
    fun hasSelectedItem(): Boolean = data.any { it.selected }//是否勾选了事件
    /**
     * Stays null until setOnSelectAction runs, so row clicks before that are ignored.
     */
    private var selectAction: ((CommonSelectItem<EventItem>) -> Unit)? = null

    fun setOnSelectAction(selectAction: (CommonSelectItem<EventItem>) -> Unit) {
        this.selectAction = selectAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindContentViewHolder {
        val binding = ItemRemindContentBinding.inflate(LayoutInflater.from(context), parent, false)
        return RemindContentViewHolder(binding)
    }

    override fun convert(holder: RemindContentViewHolder, item: CommonSelectItem<EventItem>) {
        holder.bind(item)
    }

    inner class RemindContentViewHolder(val binding: ItemRemindContentBinding) :
        BaseViewHolder(binding.root) {
        fun bind(data: CommonSelectItem<EventItem>) {
            // The listener is reset on every bind so that a recycled row reports its current item,
            // not an earlier one.
            binding.root.setOnClickListener { selectAction?.invoke(data) }
            val eventItem = data.data//事件
            val selected = data.selected//是否选择

            // A null code marks a user-defined event, whose icon comes from bundled drawables
            // instead of the CDN.
            if (eventItem.code == null) {
                //检查是否是自定义
                binding.tvRemindContent.text =
                    StringUtils.orDefault(eventItem.name, "自定义")//没有名字就是自定义名字
                binding.ivRemindContent.load(
                    choose(
                        selected,
                        DrawableIds.ic_pet_remind_custom_small_selected,
                        DrawableIds.ic_pet_remind_custom_small
                    )
                ) { diskCachePolicy(CachePolicy.ENABLED) }
            } else {
                binding.tvRemindContent.text = eventItem.name
                binding.ivRemindContent.loadCDN(//选中就是选中图标
                    choose(selected, eventItem.selectIcon, eventItem.icon)
                ) { diskCachePolicy(CachePolicy.ENABLED) }
            }
            //颜色
            val textColor = choose(
                selected,
                ColorRes.common_text_primary_color,
                ColorRes.common_text_hint_color
            )
            binding.tvRemindContent.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

}
