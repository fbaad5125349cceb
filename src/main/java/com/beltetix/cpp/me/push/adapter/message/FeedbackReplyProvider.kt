/*
 * Shows a feedback-reply push message in the same quote layout, with a fixed feedback icon and
 * title in place of a user's avatar and nickname. The payload is parsed into this file's own
 * CommentNewBean, which has different fields from the comment-reply bean of the same name. The
 * reply text goes into the header content line, the user's original feedback goes into the quote,
 * and the sub-container is hidden. A tap starts the feedback route with id, content and time, then
 * updates read state in the repository.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.view.View
import androidx.annotation.Keep
import coil.load
import com.beltetix.cpp.databinding.ItemMessageQuoteSubBinding
import com.beltetix.cpp.me.data.MeDataRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.message.UserPushType
import app.protocol.startIntent
import app.route.intents.PageRouter.AccountRoutes
import app.drawable.DrawableIds
import app.res.StringIds

class FeedbackReplyProvider : MessageQuoteSubProvider() {
    override fun itemType(): Int = UserPushType.feedbackReply
    override fun bindContent(id: Long, data: String?, binding: ItemMessageQuoteSubBinding) {
        val mContext = binding.root.context
        // In a fallback bean, feedbackId and createTime are 0 rather than null, so the feedback
        // route always receives numbers.
        val bean = gson.fromJson(data, CommentNewBean::class.java) ?: CommentNewBean()
        binding.header.ivAvatar.radius = 0f
        binding.header.ivAvatar.load(DrawableIds.ic_msg_feedback)
        binding.header.tvNickname.setText(StringIds.mine_help_and_feedback)
        binding.header.tvHeadContent.setText(StringIds.reply_feedback_info)

        // This replaces the header content text set on the line above with the reply content.
        binding.header.tvHeadContent.setEmojiStr(bean.replyContent)
        binding.subContentText.applyQuoteText(
            mContext.getString(StringIds.me_feedback),
            bean.feedbackContent ?: ""
        )
        binding.subContainer.visibility = View.GONE
        binding.root.setOnClickListener {
            mContext.startIntent(
                AccountRoutes.feedback(
                    bean.feedbackId,
                    bean.feedbackContent,
                    bean.createTime
                )
            )
            // Both repository calls run one after the other in a single coroutine: the feedback
            // status call takes the id as a string, then the general read takes the Long.
            MainScope().launch {
                MeDataRepo.readFeedbackMsgStatus(id.toString())
                MeDataRepo.read(id)
            }
        }
    }

    @Keep
    data class CommentNewBean(
        val feedbackId: Long = 0,
        val createTime: Long = 0,
        val feedbackContent: String? = null,
        val replyContent: String? = null
    )
}
