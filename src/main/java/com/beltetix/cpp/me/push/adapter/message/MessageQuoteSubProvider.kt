/*
 * Base for message rows that use the quote-sub layout, following the same inflate-then-bind path
 * as the other providers. bindMessage fills the shared header, then the subclass's bindContent
 * renders the detail. Subclasses also get a helper that draws a nickname and its content in two
 * colours.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.common.widget.emoji.EmojiconTextView
import com.beltetix.cpp.databinding.ItemMessageQuoteSubBinding
import app.drawable.ColorRes
abstract class MessageQuoteSubProvider : MessageItemProvider() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageQuoteSubHolder {
        val binding = ItemMessageQuoteSubBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MessageQuoteSubHolder(binding)
    }

    override fun convert(helper: BaseViewHolder, message: Message) {
        // A mismatched holder type returns without binding anything.
        if (helper !is MessageQuoteSubHolder) return
        helper.binding.run {
            bindMessage(root, header, message)
            bindContent(message.msgId, message.detail, this)
        }
    }

    /**
     * Builds "nickname content" with one space between them. Both parts go to setTwoColorText: the
     * nickname gets the fixed hex colour, and the content gets a colour resolved from the view's
     * own context, so it follows the theme. For example, nickname "Ann" and content "hi" produce
     * "Ann hi".
     */
    fun EmojiconTextView.applyQuoteText(nickname: String, content: String) {
        setTwoColorText(
            "$nickname $content",
            nickname,
            content,
            Color.parseColor("#7D8EBB"),
            ContextCompat.getColor(context, ColorRes.common_button_text_primary_color)
        )
    }

    /**
     * Runs after bindMessage, so anything set here on the header overrides it.
     */
    abstract fun bindContent(msgId: Long, detail: String?, binding: ItemMessageQuoteSubBinding)

    class MessageQuoteSubHolder(val binding: ItemMessageQuoteSubBinding) : BaseViewHolder(binding.root)
}
