/*
 * Shows a centered notice of a received trial card with its expiry date, which its single button
 * closes.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import app.util.TimeUtils
import com.beltetix.cpp.databinding.PopupTrialReceivedBinding
import com.lxj.xpopup.core.CenterPopupView

class TrialReceivedPopup(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = LayoutIds.popup_trial_received

    private val binding by lazy { PopupTrialReceivedBinding.bind(popupImplView) }

    private var expiryTime: Long = 0

    // region - CONFIGURATION

    fun withExpiryTime(expiry: Long): TrialReceivedPopup {
        expiryTime = expiry
        return this
    }

    // endregion

    override fun onCreate() {
        super.onCreate()
        binding.tvValidity.text = "尝鲜月卡有效期至${TimeUtils.formatDate(expiryTime,"yyyy/MM/dd")}"
        binding.tvIKnow.setOnClickListener(::onCloseClick)
    }

    // region - EVENT HANDLER
    private fun onCloseClick(view: View) {
        dismiss()
    }
    // endregion
}
