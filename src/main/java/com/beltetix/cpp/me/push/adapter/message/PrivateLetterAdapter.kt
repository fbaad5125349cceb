/*
 * Binds a chat-style list of private letters, with view type 0 using a left-hand layout and type 1
 * a right-hand layout. Left rows show a fixed avatar, and only message type 4 is parsed as JSON
 * into a link card that opens a web page on click. Right rows show the signed-in user's avatar
 * from account prefs. Every row then decides whether to show its timestamp by comparing it with
 * the previous item. The timestamp is formatted against a server time read once, on the first
 * bind.
 */
package com.beltetix.cpp.me.push.adapter.message

import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import coil.load

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.emoji.EmojiconTextView
import com.beltetix.cpp.me.data.PrivateLetterBean
import com.google.gson.Gson

import app.drawable.DrawableIds as CommonDrawableIds
import common.ui.applyPlaceholder
import common.ui.loadCDN
import app.prefs.AccountPrefs
import app.protocol.startIntent
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import app.route.intents.PageRouter
import app.util.TimeUtils

import kotlin.math.abs

class PrivateLetterAdapter(data: MutableList<PrivateLetterBean>? = null) :
    BaseMultiItemQuickAdapter<PrivateLetterBean, BaseViewHolder>(data) {
    /**
     * Lazy, so it is read once and stays fixed for this adapter's lifetime; rows bound hours later
     * still compare against that first value.
     */
    private val currentTime by lazy { TimeUtils.getServerTimeMillis() }
    private val userAvatar by lazy { AccountPrefs.instance.userInfoRsp?.avatar ?: "" }

    init {
        // The item's view type selects the layout, and convert branches on the same 0/1 values.
        addItemType(0, LayoutIds.item_private_letter_left)
        addItemType(1, LayoutIds.item_private_letter_right)
    }

    override fun convert(holder: BaseViewHolder, item: PrivateLetterBean) {
        val type = holder.itemViewType
        val avatarImageView = holder.getView<ImageView>(ViewIds.iv_avatar)
        val tvContent = holder.getView<EmojiconTextView>(ViewIds.tv_content)
        if (type == 0) {
            avatarImageView.load(DrawableIds.ic_private_letter_avatar)
            val llContainerSub = holder.getView<LinearLayout>(ViewIds.ll_container_sub)
            val ivSub = holder.getView<ImageView>(ViewIds.iv_pic_sub)
            val tvSub = holder.getView<EmojiconTextView>(ViewIds.tv_content_sub)
            // Types 1 to 3 and any unknown type all render the raw content as plain text.
            when (val type = item.type) {
                2, 3, 1 -> {
                    // Hidden explicitly because a recycled view may still show the card from an
                    // earlier type 4 row.
                    llContainerSub.visibility = View.GONE
                    tvContent.emojiStr = item.content
                }
                4 -> {
                    llContainerSub.visibility = View.VISIBLE
                    val contentBean =
                        Gson().fromJson(item.content, JsonContentBean::class.java)
                    tvContent.emojiStr = contentBean.content
                    ivSub.load(contentBean.linkImage)
                    tvSub.emojiStr = contentBean.linkTitle
                    llContainerSub.setOnClickListener {
                        // A null link falls back to an empty string.
                        context.startIntent(PageRouter.openWebPage(contentBean.link ?: ""))
                    }
                }
                else -> {
                    llContainerSub.visibility = View.GONE
                    tvContent.emojiStr = item.content
                }
            }
        } else {
            tvContent.emojiStr = item.content
            avatarImageView.loadCDN(userAvatar) { applyPlaceholder(CommonDrawableIds.ic_avatar_default) }
        }

        /**时间处理*/
        val preTime = getItemOrNull(getItemPosition(item) - 1)?.time
        val time = item.time
        val shouldShow = preTime == null || abs(preTime - time) > DateUtils.MINUTE_IN_MILLIS
        holder.getView<TextView>(ViewIds.tv_date).run {
            visibility = if (shouldShow) View.VISIBLE else View.GONE
            // A message within 24 hours of currentTime gets relative text, and an older one gets a
            // formatted date.
            if (abs(time - currentTime) < DateUtils.DAY_IN_MILLIS) {
                text = TimeUtils.formatRelativeTime(this@PrivateLetterAdapter.context, time)
            } else {
                text = TimeUtils.formatDate(time)
            }
        }
    }

    /**
     * Kept so shrinking does not rename fields that Gson fills by reflection.
     */
    @Keep
    data class JsonContentBean(
        val linkTitle: String? = null,
        val linkImage: String? = null,
        val link: String? = null,
        val content: String? = null,
    )
}
