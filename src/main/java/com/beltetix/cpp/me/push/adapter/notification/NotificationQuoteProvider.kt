/*
 * Binds notification rows that quote a text message, following the same convert path as the media
 * variant. The base bindView fills the header. bindDetail then reads the nickname from the
 * MediaEventDetail JSON in message.detail and shows the message content as emoji text.
 */
package com.beltetix.cpp.me.push.adapter.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.push.notification.BaseNotificationProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationQuoteBinding
import com.beltetix.cpp.me.data.MediaEventDetail

abstract class NotificationQuoteProvider : BaseNotificationProvider() {

    class NotificationQuoteMediaHolder(val binding: ItemNotificationQuoteBinding) :
        BaseViewHolder(binding.root)

    override fun convert(helper: BaseViewHolder, message: Message) {
        (helper as? NotificationQuoteMediaHolder)?.run {
            bindView(binding.root, binding.headerBinding, message)
            bindDetail(message, binding)
        }
    }

    open fun bindDetail(message: Message, binding: ItemNotificationQuoteBinding) {
        // The row is marked read through readMsg only when the generated click action reports
        // true.
        binding.root.setOnClickListener { genOnClickAction(message).invoke().takeIf { it }?.run { readMsg(message.msgId) } }
        val mediaDetail = gson.fromJson(message.detail, MediaEventDetail::class.java)

        binding.headerBinding.tvTitle.text = mediaDetail.nickname
        val simpleMsg = message.content
        binding.contentText.setEmojiStr(simpleMsg)
        // Null or empty content collapses the line instead of leaving a blank gap.
        binding.contentText.isVisible = !simpleMsg.isNullOrEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationQuoteMediaHolder {
        val binding = ItemNotificationQuoteBinding.inflate(LayoutInflater.from(context), parent, false)
        return NotificationQuoteMediaHolder(binding)
    }
}
