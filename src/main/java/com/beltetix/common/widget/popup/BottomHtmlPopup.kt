/*
 * Bottom sheet that shows a title above a block of HTML rendered as styled text, with a close
 * button that dismisses it.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.os.Build
import android.text.Html
import app.drawable.LayoutRes2
import com.beltetix.common.databinding.PopupBottomHtmlBinding
import com.lxj.xpopup.core.BottomPopupView

class BottomHtmlPopup(context: Context) : BottomPopupView(context) {

    private var title = ""
    private var htmlStr = ""

    private val binding by lazy { PopupBottomHtmlBinding.bind(popupImplView) }

    override fun getImplLayoutId() = LayoutRes2.popup_bottom_html

    /**
     * Both values are read only in onCreate(), so set them before showing.
     */
    fun setContent(title: String, htmlStr: String): BottomHtmlPopup {
        this.title = title
        this.htmlStr = htmlStr
        return this
    }

    override fun onCreate() {
        super.onCreate()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.tvTitle.text = title

        // API 24 and above take the compact flag, which separates block elements with a single
        // newline. Older versions offer only the one-argument call.
        val htmlSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(htmlStr)
        }
        binding.tvHtml.text = htmlSpanned
    }
}
