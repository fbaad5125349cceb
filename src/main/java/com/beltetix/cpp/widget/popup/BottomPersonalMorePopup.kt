/*
 * Shows a bottom sheet with a follow toggle, a report entry and a close icon, each of which
 * dismisses the sheet after running its callback. The chained setters store the follow state and
 * callbacks and must be called before the popup is created. onCreate reads isFollowing once to
 * choose the follow label, so a later setFollowing does not change the text on screen.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.drawable.StringResIds
import app.protocol.choose
import app.res.LayoutIds
import app.res.StringIds
import com.beltetix.cpp.databinding.PopupBottomPersonalMoreBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomPersonalMorePopup(context: Context) : BottomPopupView(context) {
    private var isFollowing = false
    private var followAction: (() -> Unit)? = null
    private var reportAction: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_personal_more
    }

    /**
     * Calls the same callback whether the label reads follow or cancel follow, so the caller
     * decides which it does.
     */
    private fun onFollowClick(view: View) {
        followAction?.invoke()
        dismiss()
    }

    private fun onReportClick(view: View) {
        reportAction?.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomPersonalMoreBinding.bind(getPopupImplView())
        // true shows the cancel-follow label and false shows the follow label.
        binding.followText.text = choose(
            isFollowing,
            context.getString(StringIds.label_cancel_follow),
            context.getString(StringResIds.common_follow)
        )
        binding.followContainer.setOnClickListener(::onFollowClick)
        binding.reportContainer.setOnClickListener(::onReportClick)
        // The close icon only dismisses and runs no callback.
        binding.closeIcon.setOnClickListener(::onCancelClick)
    }

    fun setFollowing(following: Boolean): BottomPersonalMorePopup {
        this.isFollowing = following
        return this
    }

    fun setFollowAction(followAction: () -> Unit): BottomPersonalMorePopup {
        this.followAction = followAction
        return this
    }

    fun setReportAction(reportAction: () -> Unit): BottomPersonalMorePopup {
        this.reportAction = reportAction
        return this
    }
}
