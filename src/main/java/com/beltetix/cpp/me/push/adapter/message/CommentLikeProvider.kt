/*
 * Binds a comment-like push message into the quote-sub row. The message content is JSON parsed
 * into CommentLikeBean, whose fields fill the liker's avatar and nickname, the story text and
 * author, the quoted reply and the thumbnail. Tapping the avatar opens the liker's page, and
 * tapping the row opens the story and marks the message read.
 */
package com.beltetix.cpp.me.push.adapter.message

import common.ui.applyPlaceholder
import androidx.annotation.Keep
import com.beltetix.cpp.databinding.ItemMessageQuoteSubBinding
import com.beltetix.cpp.me.data.MeDataRepo
import app.drawable.DrawableIds as CommonDrawableIds
import common.ui.loadCDN
import common.ui.placeholder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.protocol.startIntent
import app.message.UserPushType
import app.res.DrawableIds
import app.route.intents.PageRouter

class CommentLikeProvider : MessageQuoteSubProvider() {

    /**
     * Gson fills these fields by reflection using their names as JSON keys, so the class is kept
     * intact when the code is shrunk.
     */
    @Keep
    data class CommentLikeBean(
        val storyId: Long? = null,
        val storyNickname: String? = null,
        val favUserId: String? = null,
        val favNickname: String? = null,
        val type: Int? = null,
        val storyUserId: String? = null,
        val pushType: Int? = null,
        val replyToUserId: String? = null,//用户id
        val storyContent: String? = null,//标题内容
        val favCommentContent: String? = null,//回复内容
        val replyToNickname: String? = null,
        val favCoverPath: String? = null,//喜欢或者回复者头像
        val thumbUrl: String? = null,//帖子缩略图
        val storyType: Int? = null
    )

    override fun itemType(): Int = UserPushType.commentLike

    override fun bindContent(msgId: Long, content: String?, binding: ItemMessageQuoteSubBinding) {
        // Gson returns null for null or empty content, so the empty bean lets every later step
        // bind with null fields.
        val bean = gson.fromJson(content, CommentLikeBean::class.java) ?: CommentLikeBean()

        binding.header.ivAvatar.setOnClickListener {
            // A missing user id is routed as an empty string.
            context.startIntent(PageRouter.MediaRoutes.usernameIntent(bean.favUserId.orEmpty()))
        }

        binding.header.ivAvatar.loadCDN(bean.favCoverPath) { applyPlaceholder(CommonDrawableIds.ic_avatar_default) }
        binding.header.tvNickname.setEmojiStr(bean.favNickname)

        binding.contentText.text = bean.storyContent//帖子内容

        binding.nicknameText.setEmojiStr(bean.storyNickname.orEmpty())//帖子创建人
        binding.subContentText.applyQuoteText(bean.replyToNickname.orEmpty(), bean.favCommentContent.orEmpty())

        binding.image.loadCDN(bean.thumbUrl) { applyPlaceholder(DrawableIds.pic_device_offline_bg) }//帖子缩略图

        binding.root.setOnClickListener {
            // With no story id, navigation is skipped, but the message is still marked read.
            bean.storyId?.let { id ->
                Result.success(context.startIntent(PageRouter.MediaRoutes.scrollPosition(id)))
            }
            // Each tap marks the message read in a coroutine on a new main scope.
            MainScope().launch { MeDataRepo.read(msgId) }
        }
    }
}
