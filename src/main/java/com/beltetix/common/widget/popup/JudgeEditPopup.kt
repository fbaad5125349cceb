/*
 * Text-input dialog that checks its content against caller-supplied rules before passing it on.
 * Setters store the title, initial text, hint, length limit and rules. onCreate applies them to
 * the views, and the confirm button runs validate, then calls onConfirm and dismisses only when
 * every rule passes. Any edit clears the shown error message. Subclasses change the input limits
 * by overriding getEditFilters.
 */
package com.beltetix.common.widget.popup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.beltetix.common.databinding.PopupCommonJudgeEditBinding
import com.lxj.xpopup.core.CenterPopupView
import app.filter.InputFilterFactory
import app.drawable.LayoutRes2

open class JudgeEditPopup(context: Context) : CenterPopupView(context) {

    private var title: String = ""
    private var inputContent: String = ""
    private var hint: String = ""

    /**
     * Keys are predicates that return true for acceptable text, and values are the error messages
     * shown when they fail. Lambdas compare by reference, so passing the same lambda twice keeps
     * one entry.
     */
    private val judgeMap = mutableMapOf<(String) -> Boolean, String>()

    private var onConfirm: ((String) -> Unit)? = null

    private val binding by lazy { PopupCommonJudgeEditBinding.bind(popupImplView) }

    /**
     * Read only by the default getEditFilters, so it must be set before onCreate.
     */
    private var maxLength = 32

    fun setMaxLength(maxLength: Int) = apply {
        this.maxLength = maxLength
    }

    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setInputContent(inputContent: String) = apply {
        this.inputContent = inputContent
    }

    fun setHint(hint: String) = apply {
        this.hint = hint
    }

    fun setJudgeMap(judgeMap: Map<(String) -> Boolean, String>) = apply {
        this.judgeMap.clear()
        this.judgeMap.putAll(judgeMap)
    }

    /**
     * 确定监听 返回可以直接使用的String
     */
    fun setOnConfirm(listener: ((String) -> Unit)?) = apply {
        this.onConfirm = listener
    }


    override fun getImplLayoutId(): Int = LayoutRes2.popup_common_judge_edit

    override fun onCreate() {
        super.onCreate()
        binding.tvTitle.text = title
        with(binding.etInput) {
            filters = getEditFilters()
            setString(inputContent)
            hint = this@JudgeEditPopup.hint
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Clears the error as soon as the text changes, so a stale message never remains
                // after editing.
                override fun afterTextChanged(editable: Editable?) {
                    binding.tvErrorMsg.text = ""
                }
            })
        }
        binding.tvConfirm.setOnClickListener {
            val content = binding.etInput.getString()
            // Invalid input leaves the dialog open, showing the error set by validate.
            if (content != null && validate(content)) {
                onConfirm?.invoke(content)
                dismiss()
            }
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 返回true代表对内容没有意见 False则刷新错误信息 请根据自己需求填写
     */
    fun validate(content: String): Boolean {
        val errorView = binding.tvErrorMsg
        // Rules run in map iteration order, which is insertion order for mutableMapOf. The first
        // failing rule's message wins and later rules are not checked.
        judgeMap.forEach {
            if (false == it.key(content)) {
                errorView.text = it.value
                return false
            }
        }
        errorView.text = ""
        return true
    }

    open fun getEditFilters(): Array<out InputFilter> {
        return InputFilterFactory.createLengthFilters(maxLength)
    }
}
