/*
 * Shows a bottom sheet with image and video entries and a close icon. Each entry runs its callback
 * if one was set and then dismisses the sheet. The chained setters can be called any time before a
 * tap, since the callbacks are read only when clicked.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import com.beltetix.cpp.databinding.PopupBottomPublishBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomPublishPopup(context: Context) : BottomPopupView(context) {
    private var imageAction: (() -> Unit)? = null
    private var videoAction: (() -> Unit)? = null
    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_publish
    }

    /**
     * A missing callback is skipped, and the sheet still closes.
     */
    private fun onImageClick(view: View) {
        imageAction?.invoke()
        dismiss()
    }

    private fun onVideoClick(view: View) {
        videoAction?.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Listeners are attached to the inflated view once, when the popup is created.
     */
    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomPublishBinding.bind(getPopupImplView())
        binding.imageContainer.setOnClickListener(::onImageClick)
        binding.videoContainer.setOnClickListener(::onVideoClick)
        binding.closeIcon.setOnClickListener(::onCancelClick)
    }

    fun setImageAction(imageAction: () -> Unit): BottomPublishPopup {
        this.imageAction = imageAction
        return this
    }

    fun setVideoAction(videoAction: () -> Unit): BottomPublishPopup {
        this.videoAction = videoAction
        return this
    }

}
