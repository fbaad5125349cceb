/*
 * Renders a feedback conversation as chat rows: type 0 uses the left layout with a fixed avatar,
 * and type 1 uses the right layout with the signed-in user's avatar. Each row shows its message as
 * emoji text. It also shows a time label, hidden when the previous message is within one minute
 * and shown as relative text within a day of the server time.
 */
package com.beltetix.cpp.me.feedback.adapter

import app.prefs.AccountPrefs
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.emoji.EmojiconTextView
import com.beltetix.cpp.me.data.FeedbackChatBean
import common.ui.applyPlaceholder
import common.ui.loadCDN
import kotlin.math.abs
import app.util.TimeUtils
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds

class FeedbackChatAdapter(data: MutableList<FeedbackChatBean>? = null) :
    BaseMultiItemQuickAdapter<FeedbackChatBean, BaseViewHolder>(data) {

    /**
     * This is read once on first use, so a later avatar change is not shown until a new adapter is
     * created.
     */
    private val avatarUrl: String by lazy {
        AccountPrefs.instance.userInfoRsp?.avatar.orEmpty()
    }

    /**
     * The time is captured once at the first bind, and every later row is compared with that same
     * instant.
     */
    private val serverTime: Long by lazy { TimeUtils.getServerTimeMillis() }

    init {
        addItemType(0, LayoutIds.item_feedback_chat_left)
        addItemType(1, LayoutIds.item_feedback_chat_right)
    }

    override fun convert(holder: BaseViewHolder, item: FeedbackChatBean) {
        val itemType = holder.itemViewType
        val avatarView = holder.getView<ImageView>(ViewIds.iv_avatar)
        if (itemType == 0) {
            avatarView.load(DrawableIds.ic_private_letter_avatar)
        } else {
            avatarView.loadCDN(avatarUrl) {
                applyPlaceholder(app.drawable.DrawableIds.ic_avatar_default)
            }
        }

        // For the first item the position is 0, so index -1 gives null and its time label is
        // shown.
        val prevItem = getItemOrNull(getItemPosition(item) - 1)
        val commitDate = item.commitDate
        // For example, a previous message at 10:00:00 and this one at 10:00:45 differ by 45000 ms.
        // That is at most 60000, so the label is hidden, and abs makes the order of the two
        // irrelevant.
        val isHideTime = prevItem?.let { abs(it.commitDate - commitDate) <= DateUtils.MINUTE_IN_MILLIS } ?: false

        // slice timestamp
        holder.getView<TextView>(ViewIds.tv_date).let {
            it.text = TimeUtils.formatDate(commitDate)
            it.visibility = if (isHideTime) View.GONE else View.VISIBLE
            // Messages less than 24 hours from serverTime, before or after it, get relative text,
            // and older ones keep the formatted date.
            if (abs(commitDate - serverTime) < DateUtils.DAY_IN_MILLIS) {
                it.text = TimeUtils.formatRelativeTime(context, commitDate)
            } else {
                it.text = TimeUtils.formatDate(commitDate)
            }
        }

        holder.getView<EmojiconTextView>(ViewIds.tv_content).setEmojiStr(item.msg)
    }
}
