/*
 * Base for list item providers that draw push Message rows. Layout and view type come from the
 * subclass. A tap opens the message detail page and marks the message read in a coroutine. A long
 * press shows an attached popup with one delete entry, which deletes the message and posts a
 * refresh event.
 */
package push2

import android.view.View
import app.drawable.StringResIds
import app.message.UserPushType
import app.protocol.dpToPx
import app.protocol.startIntent
import app.route.intents.PageRouter
import com.beltetix.common.database.entities.Message
import com.beltetix.cpp.me.data.MeDataRepo
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class BaseProvider : BaseItemProvider<Message>() {
    abstract val iconRes:Int
    var viewType: Int = 0
    /**
     * The layout id comes from iconRes, so subclasses supply their layout resource through that
     * property.
     */
    override val layoutId: Int
        get() = iconRes

    /** The message type this provider draws. */
    abstract fun itemType(): Int

    override val itemViewType: Int
        get() = itemType()

    val gson: Gson by lazy { Gson() }
    /**
     * 设置点击路由到详情
     */
    fun View.setClickRouteToDetail(messageId: Long){
        // Inside the lambda, this is the receiver View, which is passed alongside the clicked
        // view.
        setOnClickListener(View.OnClickListener { clickedView: View?-> onRouteClick(this, messageId, clickedView) })
    }
    open fun View.setCommonLongClick(msg: Message) {
        setOnLongClickListener{clickedView: View -> onLongClick(this, msg, clickedView ) }
    }
    companion object{
        fun onRouteClick(
            view: View,
            messageId: Long,
            clickedView: View?
        ) {
            // Navigation starts first, and marking the message read runs afterwards on a
            // main-thread coroutine.
            view.context.startIntent(PageRouter.AccountRoutes.messageId(messageId))
            MainScope().launch {
                MeDataRepo.read( messageId)
            }
        }
        fun onLongClick(view: View, msg: Message, clickedView: View): Boolean {
            XPopup.Builder(view.context)
                .hasShadowBg(false)
                .hasStatusBar(true)
                .offsetY(dpToPx(-40))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .isCenterHorizontal(true)
                .isDestroyOnDismiss(true)
                .atView(clickedView)
                .asAttachList(
                    arrayOf<String?>(
                        view.context.getString(StringResIds.common_delete)
                    ), null
                ) { position: Int, text: String? ->
                    onDeleteSelected(
                        msg,
                        position,
                        text
                    )
                }
                .show()
            // Returning true consumes the long press, so no click follows.
            return true
        }

        /**
         * 点击"删除"
         */
        fun onDeleteSelected(
            msg: Message,
            position: Int,
            text: String?
        ) {
            // Position 0 is the only entry, the delete item.
            if (position == 0){
                MainScope().launch {
                    // An unread feedback reply is first marked read, using its id as a string.
                    if (msg.type == UserPushType.feedbackReply && msg.unread){
                        MeDataRepo.readFeedbackMsgStatus(msg.msgId.toString())
                    }
                    // After deletion, a null event on refresh_push_list tells listeners to reload.
                    MeDataRepo.deleteMessageById(msg.msgId)
                    //发送刷新数据的消息
                    LiveEventBus.get<Any?>("refresh_push_list").post(null)
                }
            }
        }
    }
}
