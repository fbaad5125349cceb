/*
 * Bottom sheet that runs a pairing countdown of 10 ticks and offers a retry. onCreate starts the
 * first round. Each round calls pairingStartAction and shows a non-clickable status label on every
 * tick. When the round ends, the label is restyled as a button whose click starts another round.
 * Cancel only dismisses.
 */
package com.beltetix.cpp.widget.popup

import app.res.StringIds
import app.res.LayoutIds
import app.drawable.ColorRes
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.beltetix.cpp.databinding.PopupBottomPairingBinding
import com.lxj.xpopup.core.BottomPopupView
import app.util.TimeUtils

/**
 * 配对弹窗
 */
class PairingBottomPopup(context: Context) : BottomPopupView(context) {

    private val binding by lazy {
        PopupBottomPairingBinding.bind(popupImplView)
    }

    private val normalTextColor by lazy {
        ContextCompat.getColor(context, ColorRes.common_text_primary_color)
    }

    private val normalBgColor by lazy {
        ContextCompat.getColor(context, ColorRes.common_transparent_color)
    }

    private val btnTextColor by lazy {
        ContextCompat.getColor(context, ColorRes.common_button_text_secondary_color)
    }

    private val btnBgColor by lazy {
        ContextCompat.getColor(context, ColorRes.common_yellow_bg_color)
    }

    /**
     * Runs at the start of every round, retries included; assign it before showing, since onCreate
     * triggers the first call.
     */
    var pairingStartAction: () -> Unit = {}


    override fun onCreate() {
        super.onCreate()
        binding.tvCancel.setOnClickListener(::onCancelClick)
        startCountdown()
    }


    private fun startCountdown() {
        pairingStartAction()
        TimeUtils.countDown(
            count = 10,
            onTick = { second ->
                binding.tvStatus.apply {
                    setTextColor(normalTextColor)
                    setBackgroundColor(normalBgColor)
                    // The retry listener set in onFinish is cleared on the first tick of the next
                    // round, so the label takes no clicks while a round runs.
                    setOnClickListener(null)
                    text = "配对中（${second}s）"
                }
            },
            onFinish = {
                binding.tvStatus.apply {
                    setTextColor(btnTextColor)
                    setBackgroundColor(btnBgColor)
                    // Retry calls startCountdown again, which calls pairingStartAction again
                    // before the new count begins.
                    setOnClickListener { startCountdown() }
                    text = context.getString(StringIds.tips_repair)
                }
            },
        )
    }

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_pairing
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }
}
