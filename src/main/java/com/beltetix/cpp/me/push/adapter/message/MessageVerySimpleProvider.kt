/*
 * Base for message rows in the very simple layout. Unlike its sibling providers, it fills the
 * header itself instead of calling bindMessage. It sets the title, content, icon, unread dot and
 * relative time, hides the description and arrow, and attaches the common long click. It then
 * calls the subclass's bindContent.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import coil.load
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemMessageVerySimpleBinding
import app.util.TimeUtils

abstract class MessageVerySimpleProvider : MessageItemProvider() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageVerySimpleHolder {
        val binding = ItemMessageVerySimpleBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageVerySimpleHolder(binding)
    }

    override fun convert(helper: BaseViewHolder, message: Message) {
        if (helper !is MessageVerySimpleHolder) return
        helper.binding.run {
            header.tvTitle.text = message.title
            // The description and the arrow are hidden on every bind, so a subclass has to show
            // them again in bindContent if it needs them.
            header.tvDes.isVisible = false
            contentText.text = message.content
            header.ivIcon.load(iconRes)
            header.ivUnread.isVisible = message.unread
            header.tvTime.text = TimeUtils.formatRelativeTime(context, message.time)
            header.ivArrow.isVisible = false
            root.setCommonLongClick(message)

            // This runs last, so a subclass can override any field set above.
            bindContent(message.msgId, message.detail, this)
        }
    }

    abstract fun bindContent(msgId: Long, detail: String?, binding: ItemMessageVerySimpleBinding)

    class MessageVerySimpleHolder(val binding: ItemMessageVerySimpleBinding) :
        BaseViewHolder(binding.root)
}
