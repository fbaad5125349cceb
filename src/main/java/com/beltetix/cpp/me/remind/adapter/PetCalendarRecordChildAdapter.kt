/*
 * Draws one record row as a flow of tag chips, one RoundTextView per event in the record's
 * eventWrapList, with colors chosen by the event category. The row is also a swipe item: its
 * menu's confirm action asks the view model to delete the record. The parent record adapter
 * creates one instance for each row and passes in a view model that may be null.
 */
package com.beltetix.cpp.me.remind.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.csdn.roundview.RoundTextView
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.ItemPetCalendarRecordChildBinding
import com.beltetix.cpp.me.data.bean.PetRecordWrapChildBean
import com.beltetix.cpp.me.remind.viewmodel.PetCalendarViewModel
import app.protocol.dpToPx
import app.drawable.ColorRes

class PetCalendarRecordChildAdapter(private val viewModel: PetCalendarViewModel?) : BaseQuickAdapter<PetRecordWrapChildBean, PetCalendarRecordChildAdapter.PetCalendarRecordHolder>(0)
{
    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PetCalendarRecordHolder {
        val binding = ItemPetCalendarRecordChildBinding.inflate(LayoutInflater.from(context), parent, false)
        return PetCalendarRecordHolder(binding)
    }

    override fun convert(
        holder: PetCalendarRecordHolder,
        item: PetRecordWrapChildBean
    ) {
        with(holder.binding){
            // A recycled holder still holds the chips of its previous item, so they are cleared
            // first. Without this, chips would pile up across binds; an empty eventWrapList leaves
            // the flow empty.
            flowLayout.removeAllViews()
            item.eventWrapList.forEach {
                val category = it.category
                RoundTextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
                    // The chip gets 6dp of horizontal and 1dp of vertical padding, with 11sp text
                    // and a corner radius of 2.
                    setPadding(6.dpToPx(), 1.dpToPx(), 6.dpToPx(), 1.dpToPx())
                    text = it.name
                    // Category "20" uses the purple style, every other category the pink one
                    setTextColor(ContextCompat.getColor(context, when(category){
                        "20"-> ColorRes.purple_dark_bg_color
                        else-> ColorRes.common_pink_color
                    }))
                    setBackgroundColor(ContextCompat.getColor(context, when(category){
                        "20"-> ColorRes.purple_dark_bg_secondary_color
                        else-> ColorRes.common_pink_secondary_color
                    }))
                    radius = 2f
                    // Chips are added inside apply, in list order, so the flow keeps the order of
                    // eventWrapList.
                    flowLayout.addView(this)
                }
            }
            // ivMore, delete and swipeConfirm are passed to the shared swipe-menu setup. The
            // callback deletes this record by its recordId.
            root.setupSwipeMenu(ivMore
                , includeMenu.delete
                , includeMenu.swipeConfirm){
                // With a null view model the safe call makes the confirm action do nothing.
                viewModel?.deleteRecord(item.recordId)
            }
        }
    }

    class PetCalendarRecordHolder(binding: ItemPetCalendarRecordChildBinding):BaseViewHolder(binding.root){
        /**
         * The binding is kept as a public property so that convert can reach the row's views.
         */
        val binding = binding
    }
}
