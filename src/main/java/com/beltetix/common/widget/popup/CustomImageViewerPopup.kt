/*
 * Extends the library image viewer with a custom layout whose image view acts as a save button,
 * shown only when showSave is true. Tapping it passes the URL at the current position to
 * downloadAction, which does nothing unless a caller replaces it.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import androidx.core.view.isVisible
import com.beltetix.common.databinding.PopupImageViewerBinding
import com.lxj.xpopup.core.ImageViewerPopupView
import app.protocol.applyStatusPadding
import app.drawable.LayoutRes2

class CustomImageViewerPopup(
    context: Context,
    private val showSave: Boolean,
) : ImageViewerPopupView(context) {

    var downloadAction: (String) -> Unit = {}

    override fun getImplLayoutId(): Int = LayoutRes2.popup_image_viewer

    override fun save() {
        urls.get(realPosition).let { url ->
            if (url is String) {
                downloadAction(url)
            }
        }
    }

    override fun onCreate() {
        PopupImageViewerBinding.bind(customView).apply {
            isShowIndicator(false)
            super.onCreate()
            image.isVisible = showSave
            image.applyStatusPadding()
            image.setOnClickListener {
                save()
            }
        }
    }
}
