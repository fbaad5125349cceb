/*
 * Wraps a numeric wheel picker so that it shows strings. The wheel holds indexes 0 to size-1, and
 * the formatter turns each index into the matching entry of items. setOptions fills the list and
 * sets the range, and each wheel move then reaches the listener as the chosen string.
 */
package com.beltetix.common.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.protocol.spToPx
import com.beltetix.common.databinding.PartOptionPickBinding

class OptionPicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = PartOptionPickBinding.inflate(LayoutInflater.from(context), this, true)
    private var onChanged: ((String) -> Unit)? = null
    private val items = mutableListOf<String>()

    /**
     * Only setOptions sets this, so moving the wheel leaves it unchanged.
     */
    var currentIndex = 0
        private set

    init {
        binding.optionPicker.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setTextSize(13.spToPx().toFloat())
            setSelectedTextSize(15.spToPx().toFloat())
            wrapSelectorWheel = false
            // An index outside items shows as an empty string instead of throwing.
            setFormatter { index -> items.getOrNull(index) ?: "" }
            setOnValueChangedListener { _, _, newVal ->
                onChanged?.invoke(items.getOrNull(newVal) ?: "")
            }
        }
    }

    fun setOnChangedListener(block: (String) -> Unit) {
        onChanged = block
    }

    fun setOptions(options: List<String>, currentIndex: Int) {
        // Items are replaced before the range changes, so the formatter already reads the new
        // list.
        items.clear()
        items.addAll(options)
        this.currentIndex = currentIndex
        binding.optionPicker.maxValue = options.size - 1
        binding.optionPicker.minValue = 0
        binding.optionPicker.value = currentIndex
    }
}
