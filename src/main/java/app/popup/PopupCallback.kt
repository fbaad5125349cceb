package app.popup

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

// Runs onHide from the h callback and onDismiss from the i callback; the others do nothing
internal class PopupCallback(
    private val onHide: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
) : i_2 {
    /**
     * Only h and i run caller actions, and each is skipped when its action is null.
     */
    override fun h(view: BasePopupView?) {
        onHide?.invoke()
    }

    override fun i(view: BasePopupView?) {
        onDismiss?.invoke()
    }

    override fun a(view: BasePopupView?) {
    }

    /**
     * This is the only member that returns a value, and it always returns true.
     */
    override fun b(view: BasePopupView?) = true
    override fun c(view: BasePopupView?) {
    }

    override fun d(
        view: BasePopupView?,
        value: Int,
        fraction: Float,
        flag: Boolean
    ) {
    }

    override fun e(view: BasePopupView?, value: Int) {
    }

    override fun f(view: BasePopupView?) {
    }

    override fun g(view: BasePopupView?) {
    }
}
