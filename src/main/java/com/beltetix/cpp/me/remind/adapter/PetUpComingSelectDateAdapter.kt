/*
 * Renders a strip of candidate start dates, each a PerRemindDateBean with a calendar, a
 * description and an isSelect flag. Tapping a day sends its time in millis to the edit view
 * model's selectStartTime. The highlight changes only when the list data is rebound, since the
 * adapter never edits isSelect.
 */
package com.beltetix.cpp.me.remind.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemRemindDateBinding
import com.beltetix.cpp.me.data.bean.PerRemindDateBean
import com.beltetix.cpp.me.remind.viewmodel.PetRemindEditViewModel
import java.util.Calendar
import app.drawable.ColorRes

class PetUpComingSelectDateAdapter(val editViewModel: PetRemindEditViewModel) :
    BaseQuickAdapter<PerRemindDateBean, PetUpComingSelectDateAdapter.DateViewHolder>(0) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding = ItemRemindDateBinding.inflate(LayoutInflater.from(context), parent, false)
        return DateViewHolder(binding)
    }

    override fun convert(holder: DateViewHolder, item: PerRemindDateBean) {
        holder.bind(item)
    }

    inner class DateViewHolder(val binding: ItemRemindDateBinding) :
        BaseViewHolder(binding.root) {
        fun bind(data: PerRemindDateBean) {
            binding.root.setOnClickListener {//点击餐专门选新的开始日期
                editViewModel.selectStartTime(data.calendar.timeInMillis, false)
            }
            (binding.tvDay.background as GradientDrawable).setColor(//圆点
                if (data.isSelect)
                    ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
                else
                    ContextCompat.getColor(context, ColorRes.common_item_grey_bg_color)
            )
            // The day number and description share one colour, picked by isSelect like the dot
            // background above, which must be a GradientDrawable in the layout or the cast throws.
            val textColor = ContextCompat.getColor(
                context,
                if (data.isSelect) ColorRes.common_text_primary_color else ColorRes.common_text_secondary_color
            )
            binding.tvDay.setTextColor(textColor)//圆点文字颜色
            binding.tvDayDesc.setTextColor(textColor)//文字

            // Calendar.DATE is the day of the month, so a calendar on the 7th shows "7".
            binding.tvDay.text = data.calendar[Calendar.DATE].toString()
            binding.tvDayDesc.text = data.calendarDesc
        }

    }
}
