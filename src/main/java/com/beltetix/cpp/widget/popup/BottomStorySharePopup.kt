/*
 * Bottom sheet that shares one story, either by copying its link or by handing the stored title,
 * content, link, image path and callbacks to ShareUtils.shareWebPage with a channel number.
 * setShareContent stores that state and should run before the popup is shown, because each row tap
 * reads the fields as they are at that moment. onCreate wires each row to a handler that calls
 * shareTo with a fixed number, and shareTo dismisses the sheet after the copy or share call
 * returns.
 */
package com.beltetix.cpp.widget.popup

import android.content.Context
import android.view.View
import app.res.LayoutIds
import app.util.CDNMapMgr
import app.util.ClipboardUtils
import app.util2.ShareUtils
import com.beltetix.cpp.databinding.PopupBottomStoryShareBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomStorySharePopup(context: Context) : BottomPopupView(context) {

    private var title: String = ""

    private var content: String = ""

    private var link: String = ""

    private var imagePath: String = ""

    private var shareSuccessAction: (() -> Unit)? = null

    private var shareFailureAction: (() -> Unit)? = null

    private var shareCancelAction: (() -> Unit)? = null

    /**
     * Bound on first access, which is in onCreate after super.onCreate().
     */
    private val binding by lazy { PopupBottomStoryShareBinding.bind(popupImplView) }

    override fun onCreate() {
        super.onCreate()
        binding.run {
            wechatText.setOnClickListener(::onWechatClicked)
            wechatMomentText.setOnClickListener(::onMomentsClicked)
            qqText.setOnClickListener(::onQqClicked)
            weiboText.setOnClickListener(::onWeiboClicked)
            qqZoneText.setOnClickListener(::onQzoneClicked)
            copyLinkText.setOnClickListener(::onCopyLinkClicked)

            closeIcon.setOnClickListener(::onCloseClicked)
        }
    }

    override fun getImplLayoutId(): Int = LayoutIds.popup_bottom_story_share

    fun setShareContent(
        title: String,
        content: String,
        link: String,
        imagePath: String,
        shareSuccessAction: (() -> Unit)?,
        shareFailureAction: (() -> Unit)?,
        shareCancelAction: (() -> Unit)?
    ): BottomStorySharePopup {
        this.title = title
        this.content = content
        this.link = link
        // The path goes through CDNMapMgr.mapUrl here, so shareTo sends the mapped value, not the
        // caller's raw argument.
        this.imagePath = CDNMapMgr.instance.mapUrl(imagePath)
        this.shareSuccessAction = shareSuccessAction
        this.shareFailureAction = shareFailureAction
        this.shareCancelAction = shareCancelAction
        return this
    }

    /**
     * @param type 分享渠道，-1 表示复制链接
     */
    fun shareTo(type: Int) {
        // The copy branch uses only link, so none of the three share callbacks run for it.
        if (type == -1) {
            ClipboardUtils.copyToClipboard(context, link)
        } else {
            ShareUtils.shareWebPage(
                type,
                title,
                content,
                link,
                imagePath,
                shareSuccessAction,
                shareFailureAction,
                shareCancelAction,
            )
        }
        // Runs after either branch, once the share or copy call returns.
        dismiss()
    }

    /**
     * Each row sends a fixed channel: wechat 1, moments 2, qq 3, weibo 4, qzone 5, and copy link
     * -1.
     */
    private fun onWechatClicked(view: View) {
        shareTo(1)

    }

    private fun onMomentsClicked(view: View) {
        shareTo(2)
    }

    private fun onQqClicked(view: View) {
        shareTo(3)
    }

    private fun onWeiboClicked(view: View) {
        shareTo(4)
    }

    private fun onQzoneClicked(view: View) {
        shareTo(5)
    }

    private fun onCopyLinkClicked(view: View) {
        shareTo(-1)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
