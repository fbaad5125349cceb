/*
 * Collects one comment and passes it to resultAction when send is pressed with a non-empty box.
 * The optional text-change callback receives the full text after every edit while the user types.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import app.drawable.LayoutRes2
import app.drawable.StringResIds
import com.beltetix.common.databinding.PopupBottomCommentBinding
import com.lxj.xpopup.core.BottomPopupView
import common.ui.setCursorPosition
import common.ui.showRes
import app.util.CodePointStringUtils

/**
 * Bottom sheet with a text box and a send button. Each setter returns this for chaining. onCreate() reads
 * the stored fields, so call the setters before the popup is built.
 */
class BottomCommentPopup(context: Context) : BottomPopupView(context) {

    private val binding by lazy { PopupBottomCommentBinding.bind(popupImplView) }
    private var hint: String? = null
    private var initContent = ""
    private var resultAction: ((String) -> Unit)? = null
    private var afterTextChangedAction:((String)->Unit)?=null

    override fun getImplLayoutId() = LayoutRes2.popup_bottom_comment

    override fun onCreate() {
        // Skips the hint when it is null or empty, which leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            binding.etInput.hint = CodePointStringUtils.parseCodePoints(hint)
        }
        binding.etInput.setText(initContent)
        // The 110-character limit is installed after setText, so initial content longer than that
        // is not cut; the limit applies only to later edits.
        binding.etInput.filters = arrayOf(InputFilter.LengthFilter(110))
        // Registered after setText, so loading the initial content does not call
        // afterTextChangedAction.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChangedAction?.invoke(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.etInput.setCursorPosition(0)
        binding.send.setOnClickListener {
            val content = binding.etInput.text?.toString() ?: ""
            // Text made only of spaces is not empty and is sent as it is. Only an empty box shows
            // the tip and keeps the popup open.
            if (content.isEmpty()) {
                showRes(StringResIds.tips_comment_no_empty)
            } else {
                // resultAction gets the full text, and then the popup closes.
                resultAction?.invoke(content)
                dismiss()
            }
        }
    }

    fun setAfterTextChangedAction(block:(String)->Unit):BottomCommentPopup{
        afterTextChangedAction=block
        return this
    }

    fun setHint(hint: String?): BottomCommentPopup {
        this.hint = hint
        return this
    }

    fun setInitContent(initContent: String): BottomCommentPopup {
        this.initContent = initContent
        return this
    }


    fun setResultAction(block: (String) -> Unit): BottomCommentPopup {
        resultAction = block
        return this
    }

}
