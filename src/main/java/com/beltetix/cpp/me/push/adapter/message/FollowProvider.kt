/*
 * Shows follow notifications in the simple message layout. MessageSimpleProvider inflates the row
 * and binds the shared header, then passes the message's JSON detail to fillView here. fillView
 * decodes that detail into FollowBean and fills the nickname, the avatar and the click handlers.
 */
package com.beltetix.cpp.me.push.adapter.message

import androidx.annotation.Keep
import com.beltetix.cpp.databinding.ItemMessageSimpleBinding
import com.beltetix.cpp.me.data.MeDataRepo
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.message.UserPushType
import app.protocol.startIntent
import app.route.intents.PageRouter
import common.ui.applyPlaceholder
import common.ui.loadCDN
import app.drawable.DrawableIds

class FollowProvider : MessageSimpleProvider() {

    override fun itemType(): Int = UserPushType.follow

    override fun fillView(msgId: Long, detail: String?, binding: ItemMessageSimpleBinding) {
        // A null detail clears the nickname, the avatar click and the avatar image. This keeps a
        // recycled holder from showing the previous row's follower.
        if (detail == null) {
            binding.header.tvNickname.setEmojiStr(null)
            binding.header.ivAvatar.setOnClickListener(null)
            binding.header.ivAvatar.loadCDN(null) {
                applyPlaceholder(DrawableIds.ic_avatar_default)
            }
            return
        }

        // Every FollowBean field is nullable with a default, so a missing key parses as null.
        // Malformed JSON is not caught here.
        val followBean = gson.fromJson(detail, FollowBean::class.java)
        binding.header.tvNickname.setEmojiStr(followBean.byAttentionNickname)
        binding.header.ivAvatar.setOnClickListener {
            context.startIntent(PageRouter.MediaRoutes.usernameIntent(followBean.byAttentionUserId ?: ""))
        }
        binding.header.ivAvatar.loadCDN(followBean.coverPath) {
            applyPlaceholder(DrawableIds.ic_avatar_default)
        }
        binding.root.setOnClickListener {
            // Navigation runs only when a user id is present, and runCatching swallows any
            // exception it throws. The read-marking below runs in either case.
            followBean.byAttentionUserId?.runCatching {
                context.startIntent(PageRouter.MediaRoutes.usernameIntent(this))
            }
            // Marks the message as read
            MainScope().launch {
                MeDataRepo.read(msgId)
            }
        }
    }

    @Keep
    data class FollowBean(
            val coverPath: String? = null,
            val byAttentionNickname: String? = null,
            val attentionStatus: String? = null,
            val type: Int? = null,
            val byAttentionUserId: String? = null,
            val pushType: Int? = null
    )

}
