/*
 * Shows the people that the device identified by uuid is shared with, using one of two row layouts
 * for each ShareUserBean. getItemType maps statuses 1 and 3 to type 1, which the rejected provider
 * serves, and all other cases to type 0, which the invited provider serves. Both holders fill
 * their common top part through bindUserViews. Clicks either open share routes or show dialogs
 * whose callbacks call DeviceShareViewModel to re-invite, remove a share or rename the guest. Each
 * swipe menu is closed once its dialog is shown.
 */
package com.beltetix.cpp.me.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.protocol.startIntent
import app.res.StringIds
import app.route.intents.PageRouter
import app.util.CodePointStringUtils
import app.util.TimeUtils
import app.util2.AppTabs
import app.util2.DeviceUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.beltetix.common.widget.SwipeItemLayout
import com.beltetix.cpp.databinding.ItemShareManagerUserInvitedBinding
import com.beltetix.cpp.databinding.ItemShareManagerUserRejectedBinding
import com.beltetix.cpp.databinding.PartShareManagerUserMainBinding
import com.beltetix.cpp.device.data.ShareUserBean
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import common.ui.applyPlaceholder
import common.ui.loadCDN

/**
 * viewModel receives every share action, and uuid is the device that shareUser re-invites to.
 */
class DeviceShareManagerAdapter(
    private val viewModel: DeviceShareViewModel,
    private val uuid: String
) : BaseProviderMultiAdapter<ShareUserBean>() {

    /**
     * The providers declare itemViewType 0 and 1, which match the values getItemType returns.
     */
    init {
        addItemProvider(ShareDeviceInvitedProvider())
        addItemProvider(ShareDeviceRejectedProvider())
    }

    /**
     * An out-of-range position or a status outside 0 to 3 leaves isRejected false, so such rows
     * use the invited layout; status 3, for example, gives type 1.
     */
    override fun getItemType(data: List<ShareUserBean>, position: Int): Int {
        var isRejected = false
        when (data.getOrNull(position)?.status) {
            0, 2 -> isRejected = false
            1, 3 -> isRejected = true
            else -> {

            }
        }
        return if (isRejected) 1 else 0
    }

    /**
     * Turns a last-active timestamp in ms into relative text by taking the first band the age
     * falls in: under 5 minutes, then minutes, hours, days under 30, 30-day months under 365 days,
     * and otherwise 365-day years. A ts of 0 gives the no-user text. For example, 2.5 hours is
     * 9,000,000 ms, which divides by 3,600,000 to 2, so the result is "2" followed by the
     * hours-ago text.
     */
    private fun formatLastTime(ts: Long): String {
        if (ts == 0L) {
            return context.getString(StringIds.tips_no_user)
        }
        // A timestamp ahead of the device clock gives a negative age, and that falls into the
        // first band.
        val ageMs = System.currentTimeMillis() - ts
        return when {
            ageMs < 5 * 60 * 1000L -> { //5分钟内
                context.getString(StringIds.tips_just_came)
            }

            ageMs < 60 * 60 * 1000 -> { //以分钟为单位
                "${(ageMs / (60 * 1000L)).toInt()}${context.getString(StringIds.tips_minutes_ago)}"
            }

            (ageMs < 24 * 60 * 60 * 1000L) -> {
                "${(ageMs / (60 * 60 * 1000L)).toInt()}${context.getString(StringIds.tips_hours_ago)}"
            }

            (ageMs >= 24 * 60 * 60 * 1000L && ageMs < 30 * 24 * 60 * 60 * 1000L) -> { //30天内
                "${(ageMs / (24 * 60 * 60 * 1000L)).toInt()}${context.getString(StringIds.tips_day_ago)}"
            }

            (ageMs >= 30 * 24 * 60 * 60 * 1000L && ageMs < 365 * 24 * 60 * 60 * 1000L) -> {
                // Months and years go in as Long format arguments, while the minute, hour and day
                // bands put the number in front of the suffix text.
                val month = ageMs / (30 * 24 * 60 * 60 * 1000L)
                context.getString(StringIds.tips_any_month_ago, month)
            }

            else -> {
                // For example, 400 days is 34,560,000,000 ms, which divides by 31,536,000,000 to 1
                // year.
                val year = ageMs / (365 * 24 * 60 * 60 * 1000L)
                context.getString(StringIds.tips_any_year_ago, year)
            }
        }


    }

    /**
     * Fills the top part shared by both row types. Only the rejected holder passes swipeLayout,
     * and bindInvited replaces the right-icon listener set here.
     */
    private fun bindUserViews(binding: PartShareManagerUserMainBinding, item: ShareUserBean, swipeLayout: SwipeItemLayout? = null) {
        val info = item.guestInfo
        val status = item.status
        // This is the same status test as getItemType, so it agrees with the provider that called
        // this method.
        val isRejected = status == 1 || status == 3
        binding.nameText.text = CodePointStringUtils.parseCodePoints(item.guestName)
        binding.avatar.loadCDN(info.avatar) {
            applyPlaceholder(DrawableIds.ic_avatar_default)
        }
        binding.shareTimeText.text = context.getString(
            StringIds.share_time_format,
            TimeUtils.formatDate(item.createTime, "yyyy/MM/dd")
        )
        binding.inviteText.isVisible = isRejected
        binding.rightIcon.setImageResource(
            if (isRejected) DrawableIds.ic_common_item_more
            else DrawableIds.ic_common_arrow_right
        )
        // On rejected rows the icon opens the swipe menu; on other rows it forwards to the main
        // part's own click listener through performClick.
        binding.rightIcon.setOnClickListener {
            if (isRejected) {
                swipeLayout?.openMenu()
            } else {
                binding.root.performClick()
            }
        }
        // inviteText is visible only on rejected rows. When AppTabs.isDebug() is true the
        // re-invite goes by email. Otherwise it goes by phone, using the guest's phone when that
        // is non-empty and the item's phone when it is not.
        binding.inviteText.setOnClickListener {
            if (AppTabs.isDebug()) {
                viewModel.shareUser(uuid, email = item.userEmail, guestName = item.guestName)
            } else {
                viewModel.shareUser(uuid, phone = item.guestInfo.phone.ifEmpty { item.phone }, guestName = item.guestName)
            }
        }
        // This runs on every bind. It is shown only for statuses 0 and 2, which set its text below.
        binding.operateTimeText.isGone = status != 0 && status != 2

        // Statuses 0 to 3 map to the invited, rejected, shared and expired labels. Status 0 also
        // sets the operate-time text to the waiting text, and status 2 sets it to the relative
        // last-active time. Any other status falls back to the invited label.
        val textRes = when (status) {
            0 -> {
                binding.operateTimeText.text = context.getString(StringIds.share_wait_agree)
                StringIds.share_status_invited
            }

            1 -> StringIds.share_status_rejected
            2 -> {
                binding.operateTimeText.text = formatLastTime(item.lastTime)
                StringIds.share_status_shared
            }

            3 -> StringIds.share_status_expired
            else -> StringIds.share_status_invited
        }
        // Rejected and expired use the error colour, and every other status uses the tertiary
        // colour; the colour is applied to both the stroke and the text of the status label.
        val colorRes = when (status) {
            0 -> ColorRes.common_text_tertiary_color
            1 -> ColorRes.common_text_error_color
            2 -> ColorRes.common_text_tertiary_color
            3 -> ColorRes.common_text_error_color
            else -> ColorRes.common_text_tertiary_color
        }
        val color = ContextCompat.getColor(context, colorRes)
        binding.statusText.setStrokeColor(color)
        binding.statusText.setTextColor(color)
        binding.statusText.setText(textRes)
    }

    /**
     * Serves type 0 rows: a swipe layout holding the main part and a menu to rename the guest or
     * cancel the invite.
     */
    inner class ShareDeviceInvitedProvider : BaseItemProvider<ShareUserBean>() {
        override val itemViewType: Int = 0
        /**
         * The layout id is not used, because onCreateViewHolder inflates the binding directly.
         */
        override val layoutId: Int = 0

        /**
         * If the holder is not this provider's type, the cast gives null and the row is left
         * unbound.
         */
        override fun convert(helper: BaseViewHolder, item: ShareUserBean) {
            (helper as? ShareDeviceInvitedHolder)?.bindInvited(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDeviceInvitedHolder {
            val binding = ItemShareManagerUserInvitedBinding.inflate(LayoutInflater.from(context), parent, false)
            return ShareDeviceInvitedHolder(binding)
        }

        inner class ShareDeviceInvitedHolder(val binding: ItemShareManagerUserInvitedBinding) : BaseViewHolder(binding.root) {

            /**
             * Status 0 opens the shareUserSecond route and status 2 opens the shareUser route,
             * both carrying the item; other statuses do nothing.
             */
            private fun onStatusClick(item: ShareUserBean, view: View) {
                when (item.status) {
                    0 -> {
                        context.startIntent(PageRouter.AccountRoutes.shareUserSecond(item))
                    }

                    2 -> {
                        context.startIntent(PageRouter.AccountRoutes.shareUser(item))
                    }

                    else -> {
                    }
                }
            }

            /**
             * The menu closes right after the dialog is shown, not when the user answers it;
             * removeShare runs only from the dialog's callback.
             */
            private fun onCancelInviteClick(adapter: DeviceShareManagerAdapter, item: ShareUserBean, view: View) {
                DeviceUtils.showCancelShareDialog(context) {
                    adapter.viewModel.removeShare(item.id)
                }
                binding.root.closeMenu()
            }

            /**
             * The dialog starts from the current guestName, and the name it returns is sent to
             * updateGuestInfo for this share's id.
             */
            private fun onRemarkClick(adapter: DeviceShareManagerAdapter, item: ShareUserBean, view: View) {
                DeviceUtils.showEditTaNicknameDialog(context, item.guestName) { name ->
                    adapter.viewModel.updateGuestInfo(item.id, name)
                }
                binding.root.closeMenu()
            }

            /**
             * Listeners are set again on every bind so that they capture the current item, because
             * holders are reused across positions.
             */
            fun bindInvited(item: ShareUserBean) {
                val menu = binding.menu
                bindUserViews(binding.main, item)
                menu.modifyCallText.setOnClickListener {
                    onRemarkClick(this@DeviceShareManagerAdapter, item, it)
                }
                menu.deleteText.setOnClickListener {
                    onCancelInviteClick(this@DeviceShareManagerAdapter, item, it)
                }
                binding.swipeLayout.setOnClickListener {
                    onStatusClick(item, it)
                }
                // This overrides the listener set in bindUserViews, so on invited rows the icon
                // opens the status route directly.
                binding.main.rightIcon.setOnClickListener {
                    onStatusClick(item, it)
                }
            }
        }
    }

    /**
     * Serves type 1 rows, statuses 1 and 3. Its menu offers only removal.
     */
    inner class ShareDeviceRejectedProvider : BaseItemProvider<ShareUserBean>() {
        override val itemViewType: Int = 1
        override val layoutId: Int = 0

        override fun convert(helper: BaseViewHolder, item: ShareUserBean) {
            (helper as? ShareDeviceRejectedHolder)?.bindRejected(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDeviceRejectedHolder {
            val binding = ItemShareManagerUserRejectedBinding.inflate(LayoutInflater.from(context), parent, false)
            return ShareDeviceRejectedHolder(binding)
        }

        inner class ShareDeviceRejectedHolder(val binding: ItemShareManagerUserRejectedBinding) : BaseViewHolder(binding.root) {

            private fun onRemoveClick(adapter: DeviceShareManagerAdapter, item: ShareUserBean, view: View) {
                DeviceUtils.showCancelShareDialog(context) {
                    adapter.viewModel.removeShare(item.id)
                }
                binding.root.closeMenu()
            }

            fun bindRejected(item: ShareUserBean) {
                val main = binding.main
                val menu = binding.menu
                // binding.root is passed as the swipe layout, so the right icon opens this row's
                // menu.
                bindUserViews(main, item, binding.root)
                menu.deleteText.setOnClickListener {
                    onRemoveClick(this@DeviceShareManagerAdapter, item, it)
                }
            }
        }
    }
}
