/*
 * Base for message rows that use the quote layout. Each holder inflates ItemMessageQuoteBinding.
 * On bind, the root and header go to bindMessage first, then msgId and the raw detail go to the
 * subclass's bindContent.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemMessageQuoteBinding

abstract class MessageQuoteProvider : MessageItemProvider() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageQuoteHolder {
        val binding = ItemMessageQuoteBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageQuoteHolder(binding)
    }

    override fun convert(helper: BaseViewHolder, message: Message) {
        // A holder of any other type is skipped silently, which leaves the row unbound instead of
        // failing a cast.
        if (helper !is MessageQuoteHolder) return
        helper.binding.run {
            bindMessage(root, header, message)
            bindContent(message.msgId, message.detail, this)
        }
    }

    /**
     * Receives the detail exactly as stored, null included, so each subclass must handle a null
     * detail itself.
     */
    abstract fun bindContent(msgId: Long, detail: String?, binding: ItemMessageQuoteBinding)

    class MessageQuoteHolder(val binding: ItemMessageQuoteBinding) : BaseViewHolder(binding.root)
}
