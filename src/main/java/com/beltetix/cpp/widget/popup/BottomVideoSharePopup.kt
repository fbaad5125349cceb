package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import com.beltetix.cpp.databinding.PopupBottomVideoShareBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomVideoSharePopup(context: Context) : BottomPopupView(context) {

    private val binding by lazy { PopupBottomVideoShareBinding.bind(popupImplView) }

    private var onChannelSelected: ((Int) -> Unit)? = null

    /**
     * Only tvQqZone is wired, so clicks here always report channel 5. That is the same number
     * the story share popup sends from its qqZone row.
     */
    override fun onCreate() {
        super.onCreate()
        binding.run {
            tvQqZone.setOnClickListener(::onShareClicked)
        }
    }

    override fun getImplLayoutId(): Int = LayoutIds.popup_bottom_video_share

    fun setOnChannelSelected(action: ((Int) -> Unit)?): BottomVideoSharePopup {
        this.onChannelSelected = action
        return this
    }

    /**
     * dismiss() runs even when no listener is set.
     */
    fun notifyChannelSelected(channel: Int) {
        this.onChannelSelected?.invoke(channel)
        dismiss()
    }

    private fun onShareClicked(view: View) {
        notifyChannelSelected(5)
    }

}
