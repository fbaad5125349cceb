/*
 * Shows the details of one shared user, passed in the intent as a ShareUserBean, and lets the
 * owner rename that guest or cancel the share through DeviceShareViewModel. Without the bean,
 * setupViews returns before binding anything. A true removeResult closes the screen. Each new
 * guestName updates the label and is written back onto the bean, so the edit dialog starts from
 * the latest name.
 */
package com.beltetix.cpp.me.share

import android.content.Intent
import androidx.activity.viewModels
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityShareUserInfoBinding
import com.beltetix.cpp.device.data.ShareUserBean
import com.beltetix.cpp.me.viewmodel.DeviceShareViewModel
import app.drawable.DrawableIds
import app.util2.AppTabs
import app.util2.DeviceUtils
import app.protocol.StringUtils
import app.protocol.choose
import common.ui.loadCDN
import app.util.CodePointStringUtils
import app.util.TimeUtils

/**
 * 分享账户详情
 */
class ShareUserInfoActivity : BaseTitleBackActivity<ActivityShareUserInfoBinding>() {
    private val viewModel: DeviceShareViewModel by viewModels()

    private var shareUser: ShareUserBean? = null

    override fun getTitleText(): String = getString(StringIds.title_share_user_info)

    override fun handleIntent(intent: Intent) {
        shareUser = intent.getParcelableExtra("share_user_bean")
    }

    override fun setupViews() {
        val shareUser = shareUser ?: return
        val guestInfo = shareUser.guestInfo
        viewModel.removeResult.observe(this) {
            if (it == true) {
                // Closing here returns to the manager screen, whose onResume reloads the list.
                finish()
            }
        }
        viewModel.guestName.observe(this) {
            if (!it.isNullOrEmpty()) {
                // An empty or null name leaves the label on its current text.
                binding.callContentText.text = CodePointStringUtils.parseCodePoints(it)
            }
            // Keeping the bean in sync means the next edit dialog opens with the most recently
            // saved name.
            shareUser.guestName = it!!
        }
        binding.cancelShareText.setOnClickListener {
            DeviceUtils.showCancelShareDialog(this) {
                // Only the bean's id is sent; the result arrives through the removeResult observer
                // above.
                viewModel.removeShare(shareUser.id)
            }
        }
        binding.avatarImage.loadCDN(guestInfo.avatar) {
            placeholder(DrawableIds.ic_avatar_default)
        }
        binding.nicknameText.setEmojiStr(guestInfo.nickname)
        binding.callContentText.text = CodePointStringUtils.parseCodePoints(shareUser.guestName)
        binding.callLayout.setOnClickListener {
            DeviceUtils.showEditTaNicknameDialog(this, shareUser.guestName) {
                viewModel.updateGuestInfo(shareUser.id, it)
            }
        }
        val debug = AppTabs.isDebug()
        // Debug builds label and show the email address, while other builds show the formatted
        // phone number.
        binding.accountTitleText.text =
            getString(debug.choose(StringIds.title_email_address, StringIds.title_phone_number))
        binding.accountContentText.text =
            debug.choose(shareUser.userEmail, StringUtils.formatPhone(shareUser.userPhone))
        binding.shareTimeContentText.text = TimeUtils.formatDate(shareUser.createTime, "yyyy/MM/dd")
    }
}
