/*
 * Shows a bottom sheet offering a trial. setTrialInfo stores a name, a description and an action,
 * and onCreate copies the name and description into the views, so the info must be set before the
 * popup is created for the texts to appear. Both the close icon and the get button dismiss the
 * popup, but only the get button first runs the stored action.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import com.beltetix.cpp.databinding.PopupBottomTrialBinding
import com.lxj.xpopup.core.BottomPopupView

class TrialBottomPopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = LayoutIds.popup_bottom_trial

    private val binding by lazy { PopupBottomTrialBinding.bind(popupImplView) }

    private var title = ""
    private var description = ""
    /**
     * Defaults to a no-op, so a click without setTrialInfo only calls dismiss().
     */
    private var trialAction: () -> Unit = {}

    override fun onCreate() {
        super.onCreate()

        binding.ivClose.setOnClickListener(::onCancelClick)
        binding.tvName.text = title
        binding.tvDes.text = description
        binding.tvGet.setOnClickListener(::onTrialClick)
    }

    // region - CONFIGURATION
    fun setTrialInfo(name: String, des: String, trialAction: () -> Unit): TrialBottomPopup {
        this.title = name
        this.description = des
        this.trialAction = trialAction
        return this
    }

    // endregion

    // region - EVENT HANDLER
    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The action runs before dismiss(), so it is called while the popup is still showing.
     */
    private fun onTrialClick(view: View) {
        trialAction()
        dismiss()
    }

    // endregion

}
