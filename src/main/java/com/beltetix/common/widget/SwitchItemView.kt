/*
 * Builds a rounded row with a title, an optional description and a switch. The constructor
 * inflates the binding, reads the XML attributes into the public fields, pushes them into the
 * child views, then calls update with the starting state. Later callers use update to change the
 * checked state or title and to attach a debounced touch handler.
 */
package com.beltetix.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import com.csdn.roundview.RoundLinearLayout
import com.beltetix.common.databinding.ViewSwitchItemBinding
import app.drawable.StyleableResIds
import common.ui.setDebouncedTouchListener
import app.protocol.spToPx

class SwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : RoundLinearLayout(context, attrs, defStyleAttr) {
    /**
     * The field initializers below read these lazies straight away, so both defaults (14 sp and 12
     * sp, converted by spToPx) are computed during construction.
     */
    private val titleDefaultSizeLazy = lazy { spToPx(14).toFloat() }
    private val desDefaultSizeLazy = lazy { spToPx(12).toFloat() }
    /**
     * These are plain vars with no setters, so assigning them after init does not change the
     * views; use update instead.
     */
    var des: String = ""
    var desTextSize: Float = desDefaultSizeLazy.value
    var title: String = ""
    var titleTextSize: Float = titleDefaultSizeLazy.value
    var isOn: Boolean = false
    private val binding: ViewSwitchItemBinding

    init {
        binding = ViewSwitchItemBinding.inflate(LayoutInflater.from(context), this, true)
        // Built from code with no attrs, all of this setup is skipped, including update, so the
        // switch keeps its layout default.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableResIds.SwitchItemView)
            title = typedArray.getString(StyleableResIds.SwitchItemView_sivTitle) ?: ""
            titleTextSize = typedArray.getDimension(StyleableResIds.SwitchItemView_sivTitleTextSize,
                    titleDefaultSizeLazy.value)
            des = typedArray.getString(StyleableResIds.SwitchItemView_sivDes) ?: ""
            desTextSize = typedArray.getDimension(StyleableResIds.SwitchItemView_sivDesTextSize,
                    desDefaultSizeLazy.value)
            isOn = typedArray.getBoolean(StyleableResIds.SwitchItemView_sivIsOn, false)
            typedArray.recycle()

            binding.tvTitle.text = title
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            // An empty description hides the view, so it takes no space in the row.
            binding.tvDes.visibility = if (des.isNotEmpty()) VISIBLE else GONE
            binding.tvDes.text = des
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            binding.tvDes.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize)
            update(isOn)
        }
    }

    /** 刷新视图
     * @param isOn 是否开启
     * @param title 标题
     * @param debounceTime 防抖时间
     * @param debounceAction 防抖动作
     * @param onToggle 状态改变回调
     */
    @SuppressLint("ClickableViewAccessibility")
    fun update(
            isOn: Boolean? = null,
            title: String? = null,
            debounceTime: Long = 300L,
            debounceAction: () -> Unit = {},
            onToggle: ((Boolean) -> Unit)? = null,
    ) {
        // A null argument leaves that part unchanged; update(title = "A") only replaces the title
        // text.
        isOn?.let { binding.scSwitch.isChecked = it }
        title?.let { binding.tvTitle.text = it }
        onToggle?.let {
            // The callback gets the negated current checked state, which is the value the touch is
            // about to switch to.
            binding.scSwitch.setDebouncedTouchListener(debounceTime, true, debounceAction) {
                // 回调取反后的开关状态
                it.invoke(!binding.scSwitch.isChecked)
            }
        }
    }
}
