/*
 * Fills the shared header of a message row from a Message: an unread marker, emoji-aware content
 * and a relative timestamp. It then attaches the row's long-click handler and a click handler
 * keyed on the message id. Subclasses supply only their view type.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.view.View
import app.util.TimeUtils
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.PartMessageHeaderBinding
import push2.BaseProvider

abstract class MessageItemProvider: BaseProvider() {

    fun bindMessage(
        rootView: View,
        binding: PartMessageHeaderBinding,
        message: Message
    ) {
        binding.run {
            ivUnread.visibility = if (message.unread) View.VISIBLE else View.GONE
            tvHeadContent.setEmojiStr(message.content)
            tvTime.text = TimeUtils.formatRelativeTime(context, message.time)
        }
        rootView.setCommonLongClick(message)
        rootView.setClickRouteToDetail(message.msgId)
    }

    // Also returned as layoutId, which goes unused: rows are inflated from their bindings in
    // onCreateViewHolder.
    override val iconRes: Int = 0

    abstract override fun itemType(): Int
}
