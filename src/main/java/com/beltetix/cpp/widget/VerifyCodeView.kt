/*
 * Provides a verification-code input with a send button, styled from XML attributes, that reports
 * input validity through textLegal. Each text change is checked against the configured digit count
 * and the result is pushed to textLegal. observeAccount marks the button as selected whenever the
 * observed account passes validation. startCountdown locks the button for a timed countdown and
 * restores it afterwards, and setClickListener attaches the caller's action to that same button.
 */
package com.beltetix.cpp.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.drawable.ColorRes
import app.drawable.DrawableIds
import app.protocol.StringUtils
import app.res.StringIds
import app.res.StyleableIds
import app.util.TimeUtils
import app.util2.AppTabs
import com.csdn.roundview.RoundLinearLayout
import com.beltetix.cpp.databinding.ViewInputVerifyBinding
import common.ui.setDebouncedClickListener
import kotlinx.coroutines.CoroutineScope

class VerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RoundLinearLayout(context, attrs, defStyleAttr) {
    /**
     * Holds no value until the field is first edited, so observers get nothing before the user
     * types.
     */
    val textLegal = MutableLiveData<Boolean>()
    /**
     * Filled from the countDownTextColor attribute during init; startCountdown treats 0 as unset.
     */
    var countDownColor = 0
    val binding = ViewInputVerifyBinding.inflate(LayoutInflater.from(context), this, true).apply {
        val hint = context.getString(StringIds.verify_input_hint)
        val defaultBg = ContextCompat.getColor(context, ColorRes.common_text_tertiary_light_color)
        val defaultText = ContextCompat.getColor(context, ColorRes.common_text_secondary_light_color)
        val defaultHint = ContextCompat.getColor(context, ColorRes.common_text_secondary_light_color)
        val defaultCountDownColor = ContextCompat.getColor(context, ColorRes.common_text_primary_color)
        // With null attrs every lookup below returns its default; the typed array must be recycled
        // once it has been read, as done below.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.VerifyCodeView)
        val verifyBg = ta.getColor(StyleableIds.VerifyCodeView_verifyBg, defaultBg)
        val verifyTextColor =
            ta.getColor(StyleableIds.VerifyCodeView_verifyTextColor, defaultText)
        val verifyHintColor =
            ta.getColor(StyleableIds.VerifyCodeView_verifyTextColorHint, defaultHint)
        // Defaults to 0 when the attribute is absent, and that value is passed straight into
        // isValidCode.
        val verifyDigits =
            ta.getInt(StyleableIds.VerifyCodeView_verifyDigits, 0)
        countDownColor =
            ta.getColor(StyleableIds.VerifyCodeView_countDownTextColor, defaultCountDownColor)
        val verifyHint = ta.getString(StyleableIds.VerifyCodeView_verifyHint) ?: hint
        ta.recycle()
        root.setBackgroundColor(verifyBg)
        etVerify.run {
            setTextColor(verifyTextColor)
            setHintTextColor(verifyHintColor)
            setHint(verifyHint)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    // Runs on every edit, including clearing the field, in which case the empty
                    // string is validated.
                    textLegal.value = StringUtils.isValidCode(text, verifyDigits)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    fun getTextStr() = binding.etVerify.text?.toString() ?: ""

    fun observeAccount(ldAccount: MutableLiveData<String>) {
        // findViewTreeLifecycleOwner returns null before the view is attached to a window that has
        // an owner, and then no observer is added.
        findViewTreeLifecycleOwner()?.let { owner ->
            ldAccount.observe(
                owner
            ) {
                // Debug builds use a different account check; the button's selected state follows
                // the latest account value.
                binding.tvGetVerify.isSelected = if (AppTabs.isDebug()) StringUtils.isValidDebugAccount(it)
                else StringUtils.isValidAccount(it)
            }
        }
    }

    // Counts down 60 seconds, then makes the button clickable again
    fun startCountdown(scope: CoroutineScope) {
        // A zero color, which is transparent black, falls back to the primary text color.
        val countDownTextColor =
            countDownColor.takeUnless { it == 0 }
                ?: ContextCompat.getColor(context, ColorRes.common_text_primary_color)
        TimeUtils.countDown(60, {
            binding.tvGetVerify.run {
                setTextColor(countDownTextColor)
                setBackgroundResource(ColorRes.common_transparent_color)
                // Clicks are blocked while counting; it is the value that TimeUtils.countDown
                // passes to each tick, formatted into the retry string.
                isClickable = false
                text = resources.getString(StringIds.verify_retry_format, it.toString())
            }
        }, {
            binding.tvGetVerify.run {
                setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        ColorRes.selector_common_primary_btn_text_color
                    )
                )
                // The finish callback restores the selector text color and background and makes
                // the button clickable again, so a new code can be requested.
                setBackgroundResource(DrawableIds.selector_common_primary_btn_bg_color)
                isClickable = true
                text = resources.getString(StringIds.verify_resend)
            }
        }, scope = scope)
    }

    fun setClickListener(action: () -> Unit) {
        binding.tvGetVerify.setDebouncedClickListener {
            action.invoke()
        }
    }
}
