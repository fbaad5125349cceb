package app.popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

// Runs onHide from beforeDismiss and onDismiss from onDismiss; the others do nothing
internal class PopupCallback(
    private val onHide: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
) : XPopupCallback {
    /**
     * Only beforeDismiss and onDismiss run caller actions, and each is skipped when its action is
     * null.
     */
    override fun beforeDismiss(view: BasePopupView?) {
        onHide?.invoke()
    }

    override fun onDismiss(view: BasePopupView?) {
        onDismiss?.invoke()
    }

    override fun onCreated(view: BasePopupView?) {
    }

    /**
     * This is the only member that returns a value, and it always returns true.
     */
    override fun onBackPressed(view: BasePopupView?) = true
    override fun onShow(view: BasePopupView?) {
    }

    override fun onDrag(
        view: BasePopupView?,
        value: Int,
        fraction: Float,
        flag: Boolean
    ) {
    }

    override fun onKeyBoardStateChanged(view: BasePopupView?, value: Int) {
    }

    override fun beforeShow(view: BasePopupView?) {
    }

    override fun onClickOutside(view: BasePopupView?) {
    }
}
