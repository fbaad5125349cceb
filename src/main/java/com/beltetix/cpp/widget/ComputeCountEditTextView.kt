/*
 * Wraps a text field with a live "current/max" character counter. Setting maxCount installs a
 * length limit on the field and updates the max label. The text watcher rewrites the current count
 * after every edit and switches it to the error colour once the length reaches maxCount.
 */
package com.beltetix.cpp.widget

import app.drawable.ColorRes
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.beltetix.cpp.databinding.ViewComputeCountEditBinding

/**
 * 计数 文本输入 控件
 */
class ComputeCountEditTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = ViewComputeCountEditBinding.inflate(LayoutInflater.from(context), this, true)

    var maxCount = 0
        set(value) {
            field = value
            // Replaces every filter already on the field with this single length limit rather than
            // adding to them.
            binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value))
            binding.tvMaxCount.text = "/$value"
        }

    private val normalColor = ContextCompat.getColor(context, ColorRes.common_text_hint_color)
    private val errorColor = ContextCompat.getColor(context, ColorRes.common_text_error_color)

    val value: String
        get() = binding.etInput.text.toString()

    init {
        binding.tvCurCount.text = "0"
        binding.tvMaxCount.text = "/0"

        binding.etInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val textLength = s.toString().length
                // Uses >= so the count turns error-coloured when the text is exactly full, e.g. 10
                // characters with maxCount 10. While maxCount is left at 0, every length, empty
                // included, gets the error colour.
                binding.tvCurCount.setTextColor(if (textLength >= maxCount) errorColor else normalColor)
                binding.tvCurCount.text = "$textLength"
            }
        })
    }

    fun setDefaultValue(str: String) {
        // setText fires the watcher, so the counter reflects the default text right away.
        binding.etInput.setText(str)
    }
}
