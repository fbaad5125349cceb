/*
 * Notification provider for share pushes: tapping opens the tagPosShare account route, and the
 * detail binding shows the header arrow again.
 */
package app.push.notification

import android.view.View
import app.message.DevicePushType
import app.protocol.startIntent
import app.route.intents.PageRouter
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.ItemNotificationQuoteBinding
import com.beltetix.cpp.me.push.adapter.notification.NotificationQuoteProvider

class ShareQuoteProvider : NotificationQuoteProvider() {
    private val messageType = DevicePushType.share

    override fun genOnClickAction(message: Message): () -> Boolean {
        return {
            // The route does not depend on the message, so every share item opens the same page.
            context.startIntent(PageRouter.AccountRoutes.tagPosShare(1, false, false))
            true
        }
    }

    override fun bindDetail(message: Message, binding: ItemNotificationQuoteBinding) {
        super.bindDetail(message, binding)
        // This undoes the arrow hiding done in the base header binding, marking the row as
        // navigable.
        binding.headerBinding.ivArrow.visibility = View.VISIBLE
    }

    override val iconRes: Int
        get() = app.res.DrawableIds.ic_push_share

    override fun itemType(): Int {
        return messageType
    }
}
