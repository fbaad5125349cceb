/*
 * Shows a bottom sheet that displays a comment's text with copy, report and cancel actions.
 * setCommentData must run before the popup is created, because onCreate reads the stored fields
 * once to fill the layout. The report action and its divider are hidden when the comment's author
 * matches the last username in AccountPrefs. Each button dismisses the sheet after running its
 * action.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.prefs.AccountPrefs
import app.res.LayoutIds
import app.util.ClipboardUtils
import com.beltetix.cpp.databinding.PopupBottomCommentOperateBinding
import com.beltetix.cpp.pet.data.CommentBean
import com.lxj.xpopup.core.BottomPopupView

/**
 * 评论更多操作
 */
class BottomCommentOperatePopup(context: Context) : BottomPopupView(context) {
    private var isSelfComment = false
    private var reportAction: (() -> Unit)? = null
    private var commentText: String = ""

    override fun getImplLayoutId(): Int {
        return LayoutIds.popup_bottom_comment_operate
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupBottomCommentOperateBinding.bind(getPopupImplView())
        binding.tvContent.text = commentText
        binding.tvCopy.setOnClickListener(::copyCommentClick)

        binding.divider.isVisible = !isSelfComment
        binding.tvReport.isVisible = !isSelfComment
        binding.tvReport.setOnClickListener(::reportClick)
        binding.tvCancel.setOnClickListener(::cancelClick)
    }

    /**
     * Returns this so it can be chained while building the popup.
     */
    fun setCommentData(commentBean: CommentBean, reportAction: (() -> Unit)?): BottomCommentOperatePopup {
        this.isSelfComment = AccountPrefs.instance.matchesLastUsername(commentBean.user?.username)
        this.reportAction = reportAction
        // A null comment becomes an empty string, so the display and the clipboard copy get ""
        // instead of null.
        this.commentText = commentBean.comment.orEmpty()

        return this
    }

    private fun copyCommentClick(view: View) {
        ClipboardUtils.copyToClipboard(context, commentText)
        dismiss()
    }

    private fun reportClick(view: View) {
        // A null reportAction is skipped, but the sheet still dismisses.
        reportAction?.invoke()
        dismiss()
    }

    private fun cancelClick(view: View) {
        dismiss()
    }
}
