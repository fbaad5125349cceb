/*
 * Renders settings rows with an icon and a title, and forwards each tap to the row's optional
 * clickAction. A separate list of selected keys, changed through selectKey and deselectKey,
 * decides which rows show a circular dot badge. Each change redraws every row, because a key is
 * not tied to a position.
 */
package com.beltetix.cpp.me.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemMeSettingBinding
import com.beltetix.cpp.me.data.SettingBean

class SettingAdapter : BaseQuickAdapter<SettingBean, SettingAdapter.SettingHolder>(0) {

    /**
     * Badge state is kept here rather than in SettingBean, so it stays when the row list is
     * replaced and applies to any row with a matching key.
     */
    private val selectedKeys = mutableListOf<String>()

    class SettingHolder(val binding: ItemMeSettingBinding) : BaseViewHolder(binding.root)

    override fun convert(holder: SettingHolder, item: SettingBean) {
        holder.binding.apply {
            iconView.load(item.iconResId)
            titleView.text = item.title
            root.setOnClickListener { view -> onItemClick(item, view) }
            // Both branches are needed because holders are recycled; without hiddenBadge, a reused
            // view could keep a stale dot.
            if (selectedKeys.contains(item.key)) {
                iconView.showCirclePointBadge()
            } else iconView.hiddenBadge()
        }
    }

    private fun onItemClick(
        item: SettingBean,
        view: View
    ) {
        // A null clickAction makes the tap do nothing.
        item.clickAction?.invoke()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectKey(key: String) {
        // The check keeps each key at most once, so repeated selects do not stack duplicates.
        if (!selectedKeys.contains(key)) {
            selectedKeys.add(key)
        }
        // The redraw runs even when the key was already present.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deselectKey(key: String) {
        if (selectedKeys.contains(key)) {
            // The key is removed by value; an absent key leaves the list unchanged but still
            // triggers the redraw below.
            selectedKeys.remove(key)
        }
        notifyDataSetChanged()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): SettingHolder {
        return SettingHolder(ItemMeSettingBinding.inflate(LayoutInflater.from(context), parent, false))
    }

}
