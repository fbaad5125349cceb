/*
 * Shows one pet's records as a single row, with the avatar loaded from the CDN and the default
 * avatar drawable used as both placeholder and error image. Below the avatar sits a nested
 * vertical list of child records, drawn by PetCalendarRecordChildAdapter. The nullable view model
 * is handed to every child adapter, so delete actions from nested rows go to it.
 */
package com.beltetix.cpp.me.remind.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.common.widget.recyclerview.decoration.LinearSpacingItemDecoration
import com.beltetix.cpp.databinding.ItemPetCalendarRecordBinding
import com.beltetix.cpp.me.data.bean.PetRecordWrapBean
import com.beltetix.cpp.me.remind.viewmodel.PetCalendarViewModel
import app.protocol.dpToPx
import common.ui.loadCDN
import app.drawable.DrawableIds

class PetCalendarRecordAdapter(private val viewModel: PetCalendarViewModel?) :
    BaseQuickAdapter<PetRecordWrapBean, PetCalendarRecordAdapter.PetCalendarRecordHolder>(0) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): PetCalendarRecordHolder {
        val binding = ItemPetCalendarRecordBinding.inflate(LayoutInflater.from(context), parent, false)
        // The spacing and the swipe touch listener are added once, when the holder is created,
        // because holders are reused. Adding them in convert would stack another decoration and
        // listener on each bind.
        binding.rvRecordChild.addItemDecoration(LinearSpacingItemDecoration(6.dpToPx(), false))
        binding.rvRecordChild.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        return PetCalendarRecordHolder(binding)
    }

    override fun convert(holder: PetCalendarRecordHolder, item: PetRecordWrapBean) {
        with(holder.binding){
            ivAvatar.loadCDN(item.petAvatar) {
                error(DrawableIds.ic_avatar_default)
                placeholder(DrawableIds.ic_avatar_default)
            }

            // Each bind builds a fresh child adapter and layout manager, so nothing from the row's
            // previous item carries over into the nested list.
            val adapter = PetCalendarRecordChildAdapter(viewModel)
            rvRecordChild.layoutManager = LinearLayoutManager(context)
            rvRecordChild.adapter = adapter
            adapter.setList(item.eventWrapList)
        }
    }

    class PetCalendarRecordHolder(val binding: ItemPetCalendarRecordBinding):BaseViewHolder(binding.root)
}
