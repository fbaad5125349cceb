/*
 * Renders any push message that has no dedicated row as a generic notification. PushMultiAdapter
 * maps such messages to item type -1, which this provider claims; the base provider fills the
 * shared header with the warning icon, and the raw message content is shown as plain text.
 */
package com.beltetix.cpp.me.push.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationNormalBinding
import app.push.notification.BaseNotificationProvider
import app.res.DrawableIds

class UnknownProvider : BaseNotificationProvider() {

    override fun itemType(): Int = -1

    /** The header icon (BaseNotificationProvider.bindView shows iconRes). */
    override val iconRes: Int = DrawableIds.ic_push_warning

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        UnknownHolder(ItemNotificationNormalBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun convert(holder: BaseViewHolder, item: Message) {
        // Holders of another class are left unbound instead of failing the cast.
        val vh = (holder as? UnknownHolder) ?: return
        bindView(vh.binding.root, vh.binding.headerBinding, item)
        vh.binding.contentText.text = item.content
    }

    class UnknownHolder(val binding: ItemNotificationNormalBinding) : BaseViewHolder(binding.root)
}
