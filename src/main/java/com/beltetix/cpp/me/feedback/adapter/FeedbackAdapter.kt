/*
 * Shows feedback entries in a RecyclerView, one row per FeedbackBean, with its description, its
 * creation date and its reply count. Each row is built by inflating the view binding directly, and
 * tapping a row opens the feedback conversation page for that entry.
 */
package com.beltetix.cpp.me.feedback.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.cpp.databinding.ItemFeedbackBinding
import com.beltetix.cpp.me.data.FeedbackBean
import app.protocol.startIntent
import app.route.intents.PageRouter
import app.util.TimeUtils
import app.drawable.StringResIds

/**
 * The layout id given to the base adapter is 0 because onCreateDefViewHolder inflates
 * ItemFeedbackBinding itself and does not use a layout resource.
 */
class FeedbackAdapter : BaseQuickAdapter<FeedbackBean, FeedbackAdapter.FeedbackHolder>(0) {

    override fun convert(holder: FeedbackHolder, item: FeedbackBean) {
        holder.bind(item)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): FeedbackHolder {
        return FeedbackHolder(ItemFeedbackBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class FeedbackHolder(val binding: ItemFeedbackBinding) :
        BaseViewHolder(binding.root) {
        fun bind(data: FeedbackBean) {
            binding.contentText.text = data.des
            val timeStr = TimeUtils.formatDate(data.createTime, "yyyy-MM-dd")
            // msgCount is passed to the reply format as a string, so a count of 3 is inserted as
            // "3".
            val replyText = context.getString(StringResIds.common_reply_format, "${data.msgCount}")
            binding.timeAndReplyText.text = timeStr + " " + replyText

            // The value is fixed to false, so the last-reply line stays hidden for every row.
            val hasLastReply = false
            binding.lastReplyText.isVisible = hasLastReply
            binding.root.setOnClickListener {
                openFeedbackChat(data)
            }
        }

        /**
         * Passes the entry's id, description and creation time to the feedback route and starts
         * that page from the adapter's context.
         */
        private fun openFeedbackChat(item: FeedbackBean) {
            context.startIntent(
                PageRouter.AccountRoutes.feedback(
                    id = item.id,
                    feedbackMsg = item.des,
                    feedbackMsgTime = item.createTime
                )
            )
        }
    }
}
