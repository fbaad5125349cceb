/*
 * Centered tutorial dialog showing an image and an acknowledge button that can be held back by a
 * countdown. Call setCountdown before showing, because onCreate reads countdownSeconds to decide
 * whether the button works at once or only after the count finishes. The debug flag picks which of
 * two drawables loads. Clicking the active button runs the stored action and then dismisses.
 */
package com.beltetix.cpp.widget.popup

import app.res.LayoutIds
import app.res.DrawableIds
import app.drawable.StringResIds
import android.content.Context
import android.view.View
import com.beltetix.cpp.databinding.PopupQrcodeTutorialBinding
import com.lxj.xpopup.core.CenterPopupView
import app.util2.AppTabs
import app.protocol.choose
import image.loadImage
import app.util.TimeUtils

/**
 * 二维码教程弹窗
 */
class QrcodeTutorialPopup(context: Context) : CenterPopupView(context) {

    private val binding by lazy {
        PopupQrcodeTutorialBinding.bind(popupImplView)
    }

    /**
     * 0 means no countdown; any other value is passed to TimeUtils.countDown as its count.
     */
    private var countdownSeconds = 0

    private var iKnowAction: () -> Unit = {}

    override fun onCreate() {
        super.onCreate()

        binding.ivGif.loadImage(
            AppTabs.isDebug().choose(
                DrawableIds.pic_qrcode_tutorial,
                DrawableIds.pic_qrcode_tutorial_with_text
            )
        )

        if (countdownSeconds == 0) {
            binding.tvIKnow.text = context.getString(StringResIds.common_i_know)
            // Selection and the click listener are set together, here or in onFinish, so the
            // button turns selected only when it can act.
            binding.tvIKnow.isSelected = true
            binding.tvIKnow.setOnClickListener(::onKnowClick)
        } else {
            TimeUtils.countDown(
                count = countdownSeconds,
                onTick = { second ->
                    binding.tvIKnow.text = context.getString(
                        StringResIds.common_i_know_countdown_format,
                        second.toString()
                    )
                },
                onFinish = {
                    binding.tvIKnow.text = context.getString(StringResIds.common_i_know)
                    binding.tvIKnow.isSelected = true
                    binding.tvIKnow.setOnClickListener(::onKnowClick)
                },
            )
        }
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_qrcode_tutorial
    }

    fun setCountdown(second: Int, iKnowAction: () -> Unit): QrcodeTutorialPopup {
        this.countdownSeconds = second
        this.iKnowAction = iKnowAction
        return this
    }

    private fun onKnowClick(v: View) {
        // The caller's action runs before dismiss is requested, while the popup is still showing.
        iKnowAction()
        dismiss()
    }
}
