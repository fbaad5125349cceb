/*
 * Fills the shared quote-row layout for story-like push messages. bindContent parses the JSON
 * content into StoryLikeBean. It shows the liker's nickname and avatar, the story thumbnail,
 * nickname and text. It wires the avatar to the liker's profile and the row to the story, and a
 * row click also marks the message read.
 */
package com.beltetix.cpp.me.push.adapter.message

import androidx.annotation.Keep

import com.beltetix.cpp.databinding.ItemMessageQuoteBinding
import com.beltetix.cpp.me.data.MeDataRepo

import app.drawable.DrawableIds as CommonDrawableIds
import common.ui.applyPlaceholder
import common.ui.loadCDN
import app.protocol.startIntent
import app.message.UserPushType
import app.res.DrawableIds
import app.route.intents.PageRouter

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StoryLikeProvider : MessageQuoteProvider() {
    /**
     * Ties this provider to the story-like push type, so only those messages reach bindContent.
     */
    override fun itemType(): Int = UserPushType.storyLike

    /**
     * When content is null, the row's texts, images and avatar click listener are cleared; the row
     * keeps the detail click that bindMessage set for this message.
     */
    override fun bindContent(id: Long, content: String?, binding: ItemMessageQuoteBinding) {
        if (content != null) {
            // Uses the base class's gson instance.
            val contentBean = gson.fromJson(content, StoryLikeBean::class.java)
            binding.header.tvNickname.emojiStr = contentBean.favNickname
            binding.header.ivAvatar.setOnClickListener {
                // A null user id falls back to an empty string.
                context.startIntent(PageRouter.MediaRoutes.usernameIntent(contentBean.favUserId ?: ""))
            }
            binding.header.ivAvatar.loadCDN(contentBean.favCoverPath) {
                applyPlaceholder(CommonDrawableIds.ic_avatar_default)
            }
            binding.image.loadCDN(contentBean.thumbUrl) {
                applyPlaceholder(DrawableIds.pic_device_offline_bg)
            }
            binding.nicknameText.emojiStr = contentBean.storyNickname
            binding.contentText.text = contentBean.storyContent
            // Replaces the row click that bindMessage set, so opening the story and marking it
            // read happen together.
            binding.root.setOnClickListener {
                // A null storyId returns from runCatching and skips navigation, and any exception
                // from startIntent is swallowed. In both cases the read call below still runs.
                runCatching { context.startIntent(PageRouter.MediaRoutes.scrollPosition(contentBean.storyId ?: return@runCatching)) }
                // Mark the message as read
                MainScope().launch {
                    MeDataRepo.read(id)
                }
            }
        } else {
            binding.header.tvNickname.emojiStr = null
            // Cleared so a recycled row does not keep the previous message's profile click.
            binding.header.ivAvatar.setOnClickListener(null)
            binding.header.ivAvatar.loadCDN(null) {
                applyPlaceholder(CommonDrawableIds.ic_avatar_default)
            }
            binding.image.loadCDN(null) {
                applyPlaceholder(DrawableIds.pic_device_offline_bg)
            }
            binding.nicknameText.emojiStr = null
            binding.contentText.text = null
        }
    }

    /**
     * Kept so shrinking does not rename fields that Gson fills by reflection.
     */
    @Keep
    data class StoryLikeBean(
        val storyId: Long? = null,
        val storyNickname: String? = null,
        val favUserId: String? = null,
        val favNickname: String? = null,
        val storyContent: String? = null,
        val favCoverPath: String? = null,
        val type: Int? = null,
        val thumbUrl: String? = null,
        val storyType: Int? = null,
        val storyUserId: String? = null,
        val pushType: Int? = null,
    )
}
