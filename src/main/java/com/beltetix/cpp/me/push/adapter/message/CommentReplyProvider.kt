/*
 * Shows a comment-reply push message in the shared quote-style item layout. The JSON payload is
 * parsed into CommentNewBean. The header shows the replier's nickname and avatar, and the body
 * shows the story text, the quoted comment, the story author's nickname and a thumbnail. The
 * avatar tap starts a route built from replyUserId. A tap on the whole item starts a route built
 * from storyId when there is one, then marks the message read through MeDataRepo using the row id.
 */
package com.beltetix.cpp.me.push.adapter.message

import androidx.annotation.Keep
import com.beltetix.cpp.databinding.ItemMessageQuoteSubBinding
import com.beltetix.cpp.me.data.MeDataRepo
import common.ui.loadCDN
import common.ui.applyPlaceholder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.message.UserPushType
import app.protocol.startIntent
import app.route.intents.PageRouter.MediaRoutes
import app.drawable.DrawableIds

class CommentReplyProvider : MessageQuoteSubProvider() {
    override fun itemType(): Int = UserPushType.commentReply

    override fun bindContent(id: Long, data: String?, binding: ItemMessageQuoteSubBinding) {
        // A null or empty data gives an empty bean. Every field the UI uses below is read from it.
        val bean = gson.fromJson(data, CommentNewBean::class.java) ?: CommentNewBean()
        binding.header.tvHeadContent.text = "回复了你的评论 "
        binding.header.tvNickname.setEmojiStr(bean.replyNickname)
        binding.header.ivAvatar.setOnClickListener {

            context.startIntent(
                MediaRoutes.usernameIntent(bean.replyUserId ?: "")
            )
        }
        binding.header.ivAvatar.loadCDN(bean.replyUserCoverPath) {
            applyPlaceholder(DrawableIds.ic_avatar_default)
        }
        binding.contentText.text = bean.storyContent
        binding.subContentText.applyQuoteText(
            bean.replyToUsername ?: "",
            bean.replyToComment ?: ""
        )
        binding.nicknameText.setEmojiStr(bean.storyNickname)
        binding.image.loadCDN(bean.thumbUrl) {
            applyPlaceholder(app.res.DrawableIds.pic_device_offline_bg)
        }
        binding.root.setOnClickListener {
            // With a null storyId nothing is opened, but the message is still marked read on the
            // next step.
            bean.storyId?.let { storyId ->
                context.startIntent(
                    MediaRoutes.scrollPosition(storyId)
                )
            }
            // The read call runs in a coroutine, so the click handler returns without waiting for
            // the repository.
            MainScope().launch { MeDataRepo.read(id) }
        }
    }

    @Keep
    data class CommentNewBean(
        val storyId: Long? = null,
        val storyNickname: String? = null,
        val replyToUsername: String? = null,
        val type: Int? = null,
        val storyUserId: String? = null,
        val replyToComment: String? = null,
        val pushType: Int? = null,
        val replyUserId: String? = null,
        val replyToUserId: String? = null,
        val replyUserCoverPath: String? = null,
        val storyContent: String? = null,
        val replyNickname: String? = null,
        val thumbUrl: String? = null,
        val storyType: Int? = null
    )


}
