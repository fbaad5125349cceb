/*
 * Base for notification list providers: bindView fills a header row from a Message and wires its
 * click handlers, while readMsg passes an id to MeDataRepo.read and then signals the list to
 * refresh.
 */
package app.push.notification

import android.view.View
import app.util.TimeUtils
import coil.load
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.databinding.PartNotificationHeaderBinding
import com.beltetix.cpp.me.data.MeDataRepo
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import push2.BaseProvider

abstract class BaseNotificationProvider : BaseProvider() {
    /**
     * The default action does nothing and returns true; subclasses override it to supply their own
     * action.
     */
    open fun genOnClickAction(message: Message): () -> Boolean = { true }

    fun readMsg(msgId: Long) {
        MainScope().launch {
            MeDataRepo.read(msgId)
            // This is posted only after read returns, so observers of refresh_push_list see the
            // updated state.
            LiveEventBus.get<Any?>("refresh_push_list").post(null)
        }
    }

    fun bindView(rootView: View, binding: PartNotificationHeaderBinding, message: Message) {
        binding.ivIcon.load(iconRes)
        binding.ivUnread.visibility = if (!message.unread) View.GONE else View.VISIBLE
        binding.tvDes.text = message.title
        binding.tvTime.text = TimeUtils.formatRelativeTime(context, message.time)
        binding.ivArrow.visibility = View.GONE
        rootView.setCommonLongClick(message)
        rootView.setClickRouteToDetail(message.msgId)
    }
}
