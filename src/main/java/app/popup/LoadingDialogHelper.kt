/*
 * Creates an XPopup loading dialog from a title and two cancel flags that are fixed when the
 * helper is built. Each show builds a new LoadingPopup and stores the returned view so that
 * dismiss can close it. Calling dismiss before any show does nothing, because popupView starts as
 * null.
 */
package app.popup

import android.content.Context
import com.beltetix.common.widget.popup.LoadingPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

class LoadingDialogHelper private constructor(
    val context: Context,
    val title: String?,
    val cancelable: Boolean,
    val canceledOnTouchOutside: Boolean
) {
    /**
     * This is set only by showWithDelay, so reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingPopup: LoadingPopup
    var popupView: BasePopupView? = null

    companion object Factory {
        @JvmStatic
        fun of(context: Context): LoadingDialogHelper {
            return create(context)
        }

        fun create(context: Context, title: String = "", cancelable: Boolean = true, canceledOnTouchOutside: Boolean = true): LoadingDialogHelper {
            return LoadingDialogHelper(context, title, cancelable, canceledOnTouchOutside)
        }
    }

    fun show() {
        showWithDelay()
    }

    /**
     * Each call builds a new popup and overwrites popupView, so dismiss closes only the latest
     * one. The duration value is passed to LoadingPopup.setDuration.
     */
    fun showWithDelay(duration: Long = 0) {
        loadingPopup = LoadingPopup(context)
            .setContent(title.orEmpty())
            .setDuration(duration)

        popupView = XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(cancelable)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(canceledOnTouchOutside)
            .dismissOnBackPressed(cancelable)
            .asCustom(loadingPopup)
            .show()
    }

    fun dismiss() {
        popupView?.dismiss()
    }
}
