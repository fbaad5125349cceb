/*
 * Provider for audit-result user messages. Tapping the row passes its msgId to MeDataRepo.read,
 * then posts to refresh_push_list so observers of that key can refresh.
 */
package app.push.notification

import app.message.UserPushType
import com.beltetix.cpp.databinding.ItemMessageVerySimpleBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.beltetix.cpp.me.push.adapter.message.MessageVerySimpleProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class VerySimpleMessageProvider : MessageVerySimpleProvider() {
    private val messageType = UserPushType.auditResult

    override fun bindContent(
        msgId: Long,
        text: String?,
        binding: ItemMessageVerySimpleBinding
    ) {
        // Each bind replaces the root click listener, so only the msgId from the latest bind is
        // used.
        binding.root.setOnClickListener {
            MainScope().launch {
                MeDataRepo.read(msgId)
                // This is posted after read returns, keeping the refresh signal behind the data
                // change.
                LiveEventBus.get<Any?>("refresh_push_list").post(null)
            }
        }
    }

    override val iconRes: Int
        get() = app.res.DrawableIds.ic_push_operating

    /**
     * Returns UserPushType.auditResult, the item type this provider binds.
     */
    override fun itemType(): Int {
        return messageType
    }
}
