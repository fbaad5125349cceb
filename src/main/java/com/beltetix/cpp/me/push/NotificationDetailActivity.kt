/*
 * Shows a device notification's message id, read from the intent's "msg_id" long extra, under the
 * notification-detail title.
 */
package com.beltetix.cpp.me.push

import android.content.Intent
import app.res.StringIds
import com.beltetix.common.base.ui.BaseTitleBackActivity
import com.beltetix.cpp.databinding.ActivityNotificationDetailBinding

/** A device notification's detail (PageRouter.AccountRoutes.messageId): the message's id. */
class NotificationDetailActivity : BaseTitleBackActivity<ActivityNotificationDetailBinding>() {

    override fun getTitleText(): String = getString(StringIds.title_notification_derail)

    override fun handleIntent(intent: Intent) {
        // A missing extra shows 0.
        binding.msgIdText.text = intent.getLongExtra("msg_id", 0).toString()
    }
}
