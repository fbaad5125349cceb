/*
 * Full-width top notification whose taps go through a GestureDetector. Every touch on the popup is
 * fed to the detector, and a confirmed single tap in the top quarter of the screen runs
 * clickAction and then dismisses. Title, content and clickAction are set through chained setters
 * before the popup is created.
 */
package com.beltetix.common.widget.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.beltetix.common.databinding.PopupCommonNotificationBinding
import com.lxj.xpopup.core.PositionPopupView
import app.protocol.setStatusPadding
import app.common.VLog
import app.drawable.LayoutRes2
import app.util.ScreenUtils

class NotificationPopup(context: Context) : PositionPopupView(context) {

    private val binding by lazy { PopupCommonNotificationBinding.bind(popupImplView) }

    private var title: String = ""
    private var content: String = ""
    private var clickAction: () -> Unit = {}

    /**
     * 单击事件处理
     */
    class TapGestureListener(controller: NotificationPopup) :
        GestureDetector.SimpleOnGestureListener() {

        val popup: NotificationPopup = controller

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val height = ScreenUtils.getScreenHeight(popup.context)
            val tapY = e.y
            // e.y is relative to the popup view and is compared against a quarter of the screen
            // height. For example, on a 2400 px screen, taps at y up to 600 count.
            if (tapY <= height / 4) {
                popup.onTapped()
                popup.dismiss()
            }
            VLog.debug("NotificationPopup", "onSingleTapConfirmed -> height = $height, y = $tapY")
            return super.onSingleTapUp(e)
        }
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, TapGestureListener(this))

    /**
     * 单击事件
     */
    fun onTapped() {
        clickAction()
    }

    override fun getPopupWidth() = ScreenUtils.getScreenWidth(context)

    override fun getImplLayoutId(): Int = LayoutRes2.popup_common_notification

    override fun onCreate() {
        super.onCreate()
        binding.layout.setStatusPadding()
        binding.tvTitle.text = title
        binding.tvContent.text = content
    }

    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setContent(content: String) = apply {
        this.content = content
    }

    fun setClickAction(clickAction: () -> Unit) = apply {
        this.clickAction = clickAction
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes every event, so the detector sees the full down/up sequence it
        // needs to confirm a single tap.
        this.gestureDetector.onTouchEvent(event)
        return true
    }
}
