/*
 * Full-width positioned popup showing content text, with status-bar padding applied to its root
 * layout. Content must be set before onCreate, which is when it is copied to the view.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import com.beltetix.common.databinding.PopupCommonSnackbarBinding
import com.lxj.xpopup.core.PositionPopupView
import app.protocol.setStatusPadding
import app.drawable.LayoutRes2
import app.util.ScreenUtils

class SnackbarPopup(context: Context) : PositionPopupView(context) {

    private val binding by lazy { PopupCommonSnackbarBinding.bind(popupImplView) }

    private var content: String = ""

    fun setContent(content: String) = apply {
        this.content = content
    }

    override fun getPopupWidth() = ScreenUtils.getScreenWidth(context)

    override fun getImplLayoutId(): Int = LayoutRes2.popup_common_snackbar

    override fun onCreate() {
        super.onCreate()
        binding.tvSnackbarContent.text = content
        binding.layout.setStatusPadding()
    }
}
