/*
 * Shows "new comment on your work" push messages in the shared quote-message row. itemType returns
 * the commentNew push type, and bindContent turns the row's JSON into a CommentNewBean. It then
 * fills the commenter header and the quoted story, and wires two taps: the avatar opens the
 * commenter's page, and the row opens the story and marks the message read.
 */
package com.beltetix.cpp.me.push.adapter.message

import androidx.annotation.Keep
import app.message.UserPushType
import app.protocol.startIntent
import app.route.intents.PageRouter
import com.beltetix.cpp.databinding.ItemMessageQuoteBinding
import com.beltetix.cpp.me.data.MeDataRepo
import common.ui.applyPlaceholder
import common.ui.loadCDN
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

//新评论消息
class CommentNewProvider : MessageQuoteProvider() {
    private val commentNewType = UserPushType.commentNew

    /**
     * Rows are routed here only for the commentNew push type.
     */
    override fun itemType(): Int {
        return commentNewType
    }

    override fun bindContent(messageId: Long, json: String?, binding: ItemMessageQuoteBinding) {
        // Gson returns null for a null JSON string, so falling back to an empty bean lets every
        // field bind as null.
        val messageBean = gson.fromJson(json, CommentNewBean::class.java) ?: CommentNewBean()
        binding.header.tvReplyType.text = "评论了你的作品 "
        binding.header.tvNickname.setEmojiStr(messageBean.commentNickname)
        binding.header.ivAvatar.setOnClickListener {
            // A missing commenter id still navigates, with an empty string.
            context.startIntent(PageRouter.MediaRoutes.usernameIntent(messageBean.commentUserId ?: ""))
        }
        binding.header.ivAvatar.loadCDN(url = messageBean.commentUserCoverPath) {
            applyPlaceholder(app.drawable.DrawableIds.ic_avatar_default)
        }
        binding.contentText.text = messageBean.storyContent
        binding.nicknameText.setEmojiStr(messageBean.storyNickname)
        binding.image.loadCDN(url = messageBean.thumbUrl) {
            applyPlaceholder(app.res.DrawableIds.pic_device_offline_bg)
        }
        binding.root.setOnClickListener {
            // Without a storyId no page opens, but the message is still marked read.
            messageBean.storyId?.let {
                context.startIntent(PageRouter.MediaRoutes.scrollPosition(it))
            }
            // A fresh MainScope lets the click return at once while the read call runs on the main
            // dispatcher.
            MainScope().launch {
                MeDataRepo.read(messageId)
            }
        }
    }

    @Keep
    data class CommentNewBean(
        val storyId: Long? = null,
        val storyNickname: String? = null,
        val commentNickname: String? = null,
        val storyContent: String? = null,
        val commentUserCoverPath: String? = null,
        val type: Int? = null,
        val thumbUrl: String? = null,
        val storyUserId: String? = null,
        val storyType: Int? = null,
        val commentUserId: String? = null,
        val pushType: Int? = null
    )

}
