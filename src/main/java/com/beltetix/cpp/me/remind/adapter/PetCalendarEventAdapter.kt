/*
 * Lists pet-calendar alarm entries. Each row, inflated from its view binding, shows an
 * AlarmTestBean's name and two renderings of its duration value.
 */
package com.beltetix.cpp.me.remind.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemPetCalendarEventBinding
import com.beltetix.cpp.me.data.bean.AlarmTestBean

class PetCalendarEventAdapter: BaseQuickAdapter<AlarmTestBean, PetCalendarEventAdapter.PetCalendarEventHolder>(0) {

    class PetCalendarEventHolder(val binding: ItemPetCalendarEventBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: PetCalendarEventHolder, item: AlarmTestBean) {
        val binding = holder.binding
        binding.nameText.text = item.name
        /**
         * The same duration field feeds both the clock time here and the minutes-and-seconds line
         * below.
         */
        binding.timeText.text = TimeUtils.formatDate(item.duration, "HH:mm")
        /**
         * The doubled single quote prints one apostrophe and the escaped quote prints a double
         * quote, so minute 1 and second 30 read 01'30".
         */
        binding.durationText.text = TimeUtils.formatDate(item.duration, "mm''ss\"")
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetCalendarEventHolder {
        val binding = ItemPetCalendarEventBinding.inflate(LayoutInflater.from(context), parent, false)
        return PetCalendarEventHolder(binding)
    }
}
