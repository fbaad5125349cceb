/*
 * Centered loading indicator with optional tip text, hidden when empty, and an optional
 * auto-dismiss. Setters must be called before the popup is displayed for their values to apply.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import androidx.core.view.isVisible
import com.beltetix.common.databinding.CommonLoadingPopupBinding
import com.lxj.xpopup.core.CenterPopupView
import image.loadImage
import app.drawable.DrawableIds
import app.drawable.LayoutRes2

class LoadingPopup(
    context: Context,
) : CenterPopupView(context) {

    private val binding by lazy { CommonLoadingPopupBinding.bind(popupImplView) }

    private var content = ""

    private var durationMillis = 0L

    fun setDuration(durationMillis: Long) = apply {
        this.durationMillis = durationMillis
    }

    fun setContent(content: String) = apply {
        this.content = content
    }

    override fun getImplLayoutId(): Int = LayoutRes2.common_loading_popup

    override fun onCreate() {
        super.onCreate()
        binding.ivPic.loadImage(DrawableIds.ic_common_loading_toast)
        binding.tvTips.isVisible = content.isNotEmpty()
        binding.tvTips.text = content
    }

    override fun onShow() {
        // A zero or negative duration sets no timer, so the popup stays open until the caller
        // dismisses it. For example, 2000 schedules dismissal two seconds after showing.
        durationMillis.takeIf { it > 0 }?.let { delayDismiss(it) }
    }
}
