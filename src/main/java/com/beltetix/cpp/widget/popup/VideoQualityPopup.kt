/*
 * Shows a popup attached to an anchor view with three quality choices. Each choice forwards its
 * click to one of three optional callbacks that the caller sets.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import com.beltetix.cpp.databinding.PopupVideoQualityBinding
import com.lxj.xpopup.core.AttachPopupView

class VideoQualityPopup(context: Context) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int = LayoutIds.popup_video_quality

    private val binding by lazy { PopupVideoQualityBinding.bind(popupImplView) }

    var superAction: (()->Unit)? = null
    var highAction: (()->Unit)? = null
    var standardAction: (()->Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding.tvQualitySuper.setOnClickListener(::onSuperClick)
        binding.tvQualityHigh.setOnClickListener(::onHighClick)
        binding.tvQualityStandard.setOnClickListener(::onStandardClick)
    }

    // region - EVENT HANDLER
    private fun onSuperClick(view: View) {
        superAction?.invoke()
    }

    private fun onHighClick(view: View) {
        highAction?.invoke()
    }

    private fun onStandardClick(view: View) {
        standardAction?.invoke()
    }
    // endregion
}
