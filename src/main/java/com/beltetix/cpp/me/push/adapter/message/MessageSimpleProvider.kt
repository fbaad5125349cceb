/*
 * Base for message rows that use the simple layout. It inflates ItemMessageSimpleBinding per
 * holder. For each message, bindMessage receives the root and header, and then the subclass's
 * fillView gets the msgId, the raw detail and the binding.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemMessageSimpleBinding

abstract class MessageSimpleProvider : MessageItemProvider() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageSimpleHolder {
        val binding = ItemMessageSimpleBinding.inflate(LayoutInflater.from(context), parent, false)
        return MessageSimpleHolder(binding)
    }

    override fun convert(helper: BaseViewHolder, message: Message) {
        // A holder of any other type is ignored, so the row keeps whatever it showed before.
        if (helper !is MessageSimpleHolder) return
        helper.binding.run {
            bindMessage(root, header, message)
            fillView(message.msgId, message.detail, this)
        }
    }

    /**
     * The detail may be null, and implementations such as FollowProvider reset their views in that
     * case.
     */
    abstract fun fillView(msgId: Long, detail: String?, binding: ItemMessageSimpleBinding)
    class MessageSimpleHolder(val binding: ItemMessageSimpleBinding) : BaseViewHolder(binding.root)
}
