/*
 * Provides a rounded account input row that works either as an email field or as an 11-digit phone
 * field, chosen by AppTabs.isDebug(). The constructor inflates the binding and reads hint and
 * color attributes over built-in defaults. It then configures the EditText for the chosen mode and
 * mirrors every edit into textContent. hasText derives from textContent and drives the clear icon
 * once a view-tree lifecycle owner is found. Callers read and write text through getTextStr and
 * setTextStr, and can receive a validation hint when focus leaves the field.
 */
package com.beltetix.cpp.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.csdn.roundview.RoundLinearLayout
import com.beltetix.cpp.databinding.ViewInputAccountBinding
import app.drawable.ColorRes
import app.protocol.StringUtils
import app.protocol.choose
import app.res.StringIds
import app.res.StyleableIds
import app.util2.AppTabs
import common.ui.bindClear

class AccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundLinearLayout(
    context, attrs, defStyleAttr
) {



    /**
     * Set after every edit, including setTextStr, to the full text, or to an empty string when the
     * Editable is null.
     */
    val textContent: MutableLiveData<String> = MutableLiveData()


    /**
     * True exactly when the latest textContent is non-empty. As a MediatorLiveData it follows its
     * source only while it has an active observer, which the clear-icon observer supplies.
     */
    val hasText = MediatorLiveData<Boolean>().apply {
        addSource(textContent) {
            value = !it.isNullOrEmpty()
        }
    }
    private var binding: ViewInputAccountBinding

    init {
        binding = ViewInputAccountBinding.inflate(LayoutInflater.from(context), this, true)
        // These defaults apply when the layout gives no attribute. The hint follows the mode, and
        // text, hint and tvCode colors share one default color.
        var usernameTips =
            context.getString(AppTabs.isDebug().choose(StringIds.email_input_hint, StringIds.phone_input_hint))

        @ColorInt var usernameBg = ContextCompat.getColor(
            context, ColorRes.common_text_tertiary_light_color
        )
        @ColorInt var usernameTextColor = ContextCompat.getColor(
            context, ColorRes.common_text_secondary_light_color
        )
        @ColorInt var usernameHintTextColor = ContextCompat.getColor(
            context, ColorRes.common_text_secondary_light_color
        )
        @ColorInt var usernameCodeColor = ContextCompat.getColor(
            context, ColorRes.common_text_secondary_light_color
        )




        // Each attribute replaces its default only when present, and the TypedArray is recycled as
        // soon as reading ends.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.AccountView)
        val hintAttr = ta.getString(StyleableIds.AccountView_usernameHint)
        if (hintAttr != null) {
            usernameTips = hintAttr
        }
        usernameBg = ta.getColor(StyleableIds.AccountView_usernameBg, usernameBg)
        usernameTextColor =
            ta.getColor(StyleableIds.AccountView_usernameTextColor, usernameTextColor)
        usernameHintTextColor =
            ta.getColor(StyleableIds.AccountView_usernameHintTextColor, usernameHintTextColor)
        usernameCodeColor =
            ta.getColor(StyleableIds.AccountView_usernameCodeColor, usernameCodeColor)
        ta.recycle()
        val isDebug = AppTabs.isDebug()
        with(binding) {
            // The tvCode label and its divider are shown only in phone mode.
            tvCode.visibility = if (isDebug) View.GONE else View.VISIBLE
            divider.visibility = if (isDebug) View.GONE else View.VISIBLE
            tvCode.setTextColor(usernameCodeColor)
            root.setBackgroundColor(usernameBg)
        }
        binding.etAccount.also {
            if (isDebug) {
                it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            } else {
                // Phone mode limits the field to the digits 0 to 9 and to at most 11 characters.
                // Email mode sets only the email text input type.
                it.keyListener = DigitsKeyListener.getInstance("0123456789")
                it.inputType = InputType.TYPE_CLASS_NUMBER
                it.filters = arrayOf(
                    InputFilter.LengthFilter(11)
                )
            }

            it.setTextColor(usernameTextColor)
            it.setHintTextColor(usernameHintTextColor)
            it.hint = usernameTips
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs after each change, so textContent holds the whole current text rather
                    // than the changed span.
                    textContent.value = s?.toString() ?: ""
                }


            })
        }

        binding.etAccount.bindClear(binding.ivClear)

        // The view-tree lifecycle owner is usually found only through an attached parent, so
        // observation starts now if attached or waits for the first attach. If no owner is found,
        // the clear icon is never toggled.
        if (ViewCompat.isAttachedToWindow(this)) {
            findViewTreeLifecycleOwner()?.let { lifecycle ->
                hasText.observe(lifecycle) {
                    binding.ivClear.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        } else {
            // 使用OnAttachStateChangeListener确保在View附加到Window后再observe
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself, so the observer is added on the first attach
                    // only and not again on later re-attaches.
                    removeOnAttachStateChangeListener(this)
                    findViewTreeLifecycleOwner()?.let { lifecycle ->
                        hasText.observe(lifecycle) {
                            binding.ivClear.visibility = if (it) View.VISIBLE else View.GONE
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }


    }


    fun getTextStr(): String {
        // Returns an empty string when the EditText has no Editable.
        return binding.etAccount.text?.toString() ?: ""
    }

    fun setTextStr(content: String) {
        // setText passes through the TextWatcher, so textContent, hasText and the clear icon
        // update too.
        binding.etAccount.setText(content)
    }

    /**
     * The callback runs only when the field loses focus with text that fails the check for the
     * current mode. It receives the matching localized hint. Gaining focus, or leaving with valid
     * text, calls nothing.
     */
    fun setOnFocusChangeToastListener(
        focusChangeListener: (String) -> Unit
    ) {
        binding.etAccount.setOnFocusChangeListener { v, hasFocus ->
            val content = binding.etAccount.text.toString()
            if (!hasFocus) {
                if (AppTabs.isDebug()) {
                    if (StringUtils.isInvalidEmail(content)) {
                        val hint = context.getString(StringIds.email_input_legal_hint)
                        focusChangeListener.invoke(hint)
                    }
                } else {
                    if (StringUtils.isInvalidPhone(content)) {
                        val hint = context.getString(StringIds.phone_input_num_hint)
                        focusChangeListener.invoke(hint)
                    }
                }

            }
        }
    }

}
