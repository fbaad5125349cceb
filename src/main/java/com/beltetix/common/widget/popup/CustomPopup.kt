/*
 * Centered confirm/cancel dialog set up through chained setters, each storing one value and
 * returning the popup. The stored values are applied only in onCreate, so the setters must be
 * called before the popup is created to have any effect. Either button runs its optional action
 * first and then dismisses.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.beltetix.common.databinding.PopupCustomBinding
import com.lxj.xpopup.core.CenterPopupView
import app.drawable.LayoutRes2

class CustomPopup(
    context: Context,
) : CenterPopupView(context) {

    /**
     * Lazy, so binding happens on first access in onCreate, after super.onCreate() has run.
     */
    private val binding by lazy { PopupCustomBinding.bind(popupImplView) }

    private var title: String = ""
    private var posText: String = ""
    private var negText: String = ""

    private var customView: View? = null

    private var hideCancel = false

    private var positiveAction: (() -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setPosText(posStr: String) = apply {
        this.posText = posStr
    }

    fun setNegText(negStr: String) = apply {
        this.negText = negStr
    }

    fun setCustomView(view: View) = apply {
        this.customView = view
    }

    fun setHideCancel(hideCancel: Boolean) = apply {
        this.hideCancel = hideCancel
    }

    fun setPositiveAction(action: (() -> Unit)?) = apply {
        this.positiveAction = action
    }

    fun setNegativeAction(action: (() -> Unit)?) = apply {
        this.negativeAction = action
    }

    override fun getImplLayoutId(): Int = LayoutRes2.popup_custom

    override fun onCreate() {
        super.onCreate()
        // Empty text keeps the label defined in the layout.
        if (posText.isNotEmpty()) {
            binding.confirm.text = posText
        }
        binding.confirm.setOnClickListener { onPositiveClicked(it) }
        binding.cancel.isVisible = !hideCancel
        // When cancel is hidden no listener is attached, so negativeAction never runs.
        if (!hideCancel) {
            if (negText.isNotEmpty()) {
                binding.cancel.text = negText
            }
            binding.cancel.setOnClickListener { onNegativeClicked(it) }
        }
        binding.title.text = title
        // The view must not already have a parent, since addView requires that.
        customView?.let { binding.container.addView(it) }
    }

    private fun onNegativeClicked(view: View) {
        negativeAction?.invoke()
        dismiss()
    }

    private fun onPositiveClicked(view: View) {
        positiveAction?.invoke()
        dismiss()
    }
}
