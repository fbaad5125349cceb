/*
 * Centered toast-style popup showing message and, if set, an icon. Both properties are read once
 * in onCreate, so they must be assigned before creation.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import androidx.core.view.isVisible
import com.beltetix.common.databinding.PopupCommonToastBinding
import com.lxj.xpopup.core.CenterPopupView
import app.drawable.LayoutRes2
import app.util.ScreenUtils

class ToastPopup : CenterPopupView {

    constructor(context: Context) : super(context)

    private val binding by lazy { PopupCommonToastBinding.bind(popupImplView) }

    var message: String? = null
    /**
     * -1 marks no icon, which hides the image view.
     */
    var iconRes: Int = -1

    override fun getImplLayoutId(): Int = LayoutRes2.popup_common_toast

    override fun onCreate() {
        super.onCreate()
        binding.tvContent.text = message
        binding.ivIcon.isVisible = iconRes != -1
        if (iconRes != -1) {
            binding.ivIcon.setImageResource(iconRes)
        }
    }

    /**
     * 0.4 of the screen width, truncated; a 1080 px screen gives 432 px.
     */
    override fun getPopupWidth() = (ScreenUtils.getScreenWidth(context) * 0.4).toInt()
}
