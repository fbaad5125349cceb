/*
 * Shows local media thumbnails with a select toggle, keeping the chosen items in selectedItems,
 * which each row reads when it binds. Items are selected by tapping a row's icon, which goes to
 * toggleSelection, or in code through selectByUris and addSelection. Each call through these paths
 * refreshes the affected rows and passes the current list to the single selection listener.
 */
package com.beltetix.cpp.pet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bean2.MediaBean
import app.protocol.chooseLazy
import app.res.DrawableIds
import app.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemLocalMediaBinding
import common.ui.placeholder
import common.ui.showText

/**
 * maxCount 1 switches to single-select, where a new pick replaces the old one instead of being
 * refused.
 */
class LocalMediaAdapter(private val maxCount: Int = 9) :
    BaseQuickAdapter<MediaBean, LocalMediaAdapter.LocalVideoHolder>(0) {

    /**
     * Inner so bind can reach selectedItems and toggleSelection.
     */
    inner class LocalVideoHolder(val binding: ItemLocalMediaBinding) :
        BaseViewHolder(binding.root) {
        /**
         * The position is captured at bind time and later used to refresh this row after a toggle.
         */
        fun bind(data: MediaBean, position: Int) {
            binding.run {
                Glide.with(ivThumb.context).load(data.uri)
                    .apply(placeholder(DrawableIds.ic_media_cover_default)).into(ivThumb)
                // A zero duration leaves the label empty; any other value is formatted by
                // TimeUtils.formatMillis.
                tvDuration.text = chooseLazy(
                    data.duration != 0L,
                    { TimeUtils.formatMillis(data.duration) },
                    { "" }
                )
                ivSelect.setOnClickListener {
                    this@LocalMediaAdapter.toggleSelection(data, position)
                }
                ivSelect.isSelected = selectedItems.contains(data)
            }
        }

    }

    /**
     * Kept in selection order, and the listener receives this list itself, so its later changes
     * show through.
     */
    private val selectedItems = mutableListOf<MediaBean>()
    private var selectionListener: ((List<MediaBean>) -> Unit)? = null

    override fun convert(holder: LocalVideoHolder, item: MediaBean) {
        holder.bind(item, getItemPosition(item))
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): LocalVideoHolder {
        return LocalVideoHolder(
            ItemLocalMediaBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    /**
     * Compares each URI's string form against every item, so duplicates in data are all selected,
     * and no maxCount check happens here.
     */
    fun selectByUris(uriList: List<String>) {
        uriList.forEach { uri ->
            data.forEachIndexed { index, mediaBean ->
                if (mediaBean.uri.toString() == uri) {
                    addSelection(mediaBean,index)
                }
            }
        }
    }
    fun addSelection(item: MediaBean,position:Int){
        if(!selectedItems.contains(item)){
            selectedItems.add(item)
        }
        notifyItemChanged(position)
        // Fires once per added item, so selectByUris can notify several times.
        selectionListener?.invoke(selectedItems)

    }

    /**
     * Example with maxCount 1: A is selected and B is tapped, so count 1 >= 1, A is cleared and
     * its row refreshed, then B is added and refreshed.
     */
    private fun toggleSelection(item: MediaBean, position: Int) {
        val containsBefore =
            selectedItems.contains(item)
        val selectedCount = selectedItems.size
        // 如果是单选用新选中的覆盖掉之前的
        if (maxCount == 1) {
            if (containsBefore) {
                selectedItems.remove(item)
            } else {
                if (selectedCount >= maxCount) {
                    // The list is non-empty here because selectedCount >= maxCount, which is 1.
                    val lastBean = selectedItems.last()
                    val oldIndex = getItemPosition(lastBean)
                    selectedItems.clear()
                    notifyItemChanged(oldIndex)
                }
                selectedItems.add(item)
            }
            notifyItemChanged(position)
        } else {
            if (containsBefore) {
                selectedItems.remove(item)
                notifyItemChanged(position)
            } else {
                if (selectedCount >= maxCount) {
                    // Example with maxCount 9: when 9 are already selected, a tap on a tenth item
                    // only shows this limit message.
                    showText("最多只能选择${maxCount}个")
                } else {
                    selectedItems.add(item)
                    notifyItemChanged(position)
                }
            }
        }

        // Runs even when nothing changed, as in the limit case.
        selectionListener?.invoke(selectedItems)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setSelectionListener(selectAction: (List<MediaBean>) -> Unit) {
        selectionListener = selectAction

    }
}
