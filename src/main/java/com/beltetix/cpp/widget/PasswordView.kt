/*
 * A password field whose background, text colour, hint colour, hint and maximum length can be set
 * from XML attributes. Each edit posts whether the field is non-empty to hasText. Once the view
 * has a lifecycle owner, the view observes hasText to show or hide its visibility-toggle and clear
 * icons. The toggle switches the password masking, and callers can hook the clear icon and focus
 * changes.
 */
package com.beltetix.cpp.widget

import app.res.StyleableIds
import app.res.StringIds
import app.drawable.ColorRes
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.filter.InputFilterFactory
import com.csdn.roundview.RoundFrameLayout
import com.beltetix.cpp.databinding.ViewInputPasswordBinding
import common.ui.bindClear
import common.ui.togglePasswordVisibility

class PasswordView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RoundFrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewInputPasswordBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds no value until the first edit, so the icons keep the layout's initial visibility until
     * the text changes.
     */
    val hasText: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The getter falls back to an empty string when the text is null. The setter goes through
     * setText, so it fires the watcher and updates hasText.
     */
    var textStr: String
        get() = binding.etPassword.text?.toString() ?: ""
        set(content) = binding.etPassword.setText(content)

    init {
        // Starts from the string resource and is replaced only when the passwordHint attribute is
        // present.
        var passwordHint = context.getString(StringIds.password_input_hint)
        //<editor-fold desc="TypedArray extend attrs">
        @ColorInt val defaultBg = ContextCompat.getColor(context,
                ColorRes.common_text_tertiary_light_color)
        @ColorInt val defaultInputColor = ContextCompat.getColor(context,
                ColorRes.common_text_secondary_light_color)
        @ColorInt val defaultHintColor = ContextCompat.getColor(context,
                ColorRes.common_text_secondary_light_color)

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.PasswordView)
        @ColorInt val passwordBg: Int = typedArray.getColor(StyleableIds.PasswordView_passwordBg, defaultBg)
        @ColorInt val passwordTextColor: Int = typedArray.getColor(StyleableIds.PasswordView_passwordTextColor, defaultInputColor)
        @ColorInt val passwordHintColor: Int = typedArray.getColor(StyleableIds.PasswordView_passwordHintTextColor, defaultHintColor)
        typedArray.getString(StyleableIds.PasswordView_passwordHint)?.let {
            passwordHint = it
        }
        // Falls back to 16 when passwordMax is not given; the value is passed to
        // InputFilterFactory.createFilters.
        val passwordMax: Int = typedArray.getInt(StyleableIds.PasswordView_passwordMax, 16)
        // All attribute reads happen before this; the TypedArray must not be touched after
        // recycling.
        typedArray.recycle()
        //</editor-fold>

        binding.clInputPasswordRoot.setBackgroundColor(passwordBg)

        with(binding.etPassword) {
            filters = InputFilterFactory.createFilters(passwordMax)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // The typeface is set after inputType, so sans-serif is the font left on the field.
            typeface = Typeface.SANS_SERIF
            setTextColor(passwordTextColor)
            setHintTextColor(passwordHintColor)
            // Empty only when the attribute was given as an empty string, in which case the
            // resource hint is used again.
            if (passwordHint.isEmpty()) {
                setHint(StringIds.password_input_hint)
            } else {
                hint = passwordHint
            }

            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    hasText.value = !s?.toString().isNullOrEmpty()
                }
            })
        }
        binding.ivVisibleSwitch.setOnClickListener {
            binding.etPassword.togglePasswordVisibility(binding.ivVisibleSwitch)
        }
        binding.etPassword.bindClear(binding.ivClear)

        // Observing needs the view tree's lifecycle owner, which is looked up from the attached
        // hierarchy. A view under construction is usually not attached yet, so the else branch
        // defers this until attachment.
        if (isAttachedToWindow) {
            findViewTreeLifecycleOwner()?.let {
                hasText.observe(it) { hasText ->
                    updateVisibility(hasText)
                }
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing itself on first attach keeps a later reattach from registering a
                    // second observer.
                    removeOnAttachStateChangeListener(this)
                    // If no lifecycle owner is found, nothing observes hasText and the icons never
                    // change.
                    findViewTreeLifecycleOwner()?.let { owner ->
                        hasText.observe(owner) { hasText ->
                            updateVisibility(hasText)
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    private fun updateVisibility(hasText: Boolean) {
        binding.ivVisibleSwitch.isVisible = hasText
        binding.ivClear.isVisible = hasText
    }

    /**
     * Assigns the clear icon's click listener directly, so it takes the place of any listener the
     * icon already had.
     */
    fun setOnClearClickListener(clickListener: View.OnClickListener) {
        binding.ivClear.setOnClickListener(clickListener)
    }

    /**
     * This is an overload, not an override of View.setOnFocusChangeListener, since it takes a
     * function. It puts the listener on the inner field and passes along the field's current text
     * with each focus change.
     */
    fun setOnFocusChangeListener(focusChangeListener: (View, Boolean, String) -> Unit) {
        binding.etPassword.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            focusChangeListener.invoke(v, hasFocus, binding.etPassword.text.toString())
        }
    }
}
