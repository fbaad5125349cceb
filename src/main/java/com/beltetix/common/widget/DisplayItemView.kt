/*
 * Shows a rounded row with a title, a content-or-hint text, an optional sub-description and an
 * optional arrow, all inflated from one binding. Initial values come from XML attributes in init,
 * which then calls setContent to choose between content and hint. Later callers use setContent to
 * change that text, its color and the click listener.
 */
package com.beltetix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.csdn.roundview.RoundLinearLayout
import com.beltetix.common.databinding.ViewEditJumpBinding
import app.protocol.choose
import app.protocol.spToPx
import app.drawable.ColorRes
import app.drawable.StyleableResIds

class DisplayItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RoundLinearLayout(context, attrs, defStyle) {
    private val titleSizeDefault by lazy { 14.spToPx().toFloat() }
    private val desSizeDefault by lazy { 14.spToPx().toFloat() }
    private val subDesSizeDefault by lazy { 12.spToPx().toFloat() }
    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this view.
     */
    private val binding = ViewEditJumpBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Plain fields: apart from showArrow, assigning them after init does not update the views.
     */
    var title: String = ""
    var titleTextSize: Float = titleSizeDefault
    var des: String = ""
    var desTextSize: Float = desSizeDefault
    var subDes: String = ""
    var subDesTextSize: Float = subDesSizeDefault
    var hint: String = ""
    var showArrow: Boolean = true
        set(value) {
            field = value
            binding.ivArrow.visibility = if (field) View.VISIBLE else View.GONE
        }

    init {
        // Only runs for XML inflation; a view built in code keeps the layout's own defaults.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleableResIds.DisplayItemView)
            title = array.getString(StyleableResIds.DisplayItemView_divTitle) ?: ""
            titleTextSize = array.getDimension(StyleableResIds.DisplayItemView_divTitleTextSize, titleSizeDefault)
            des = array.getString(StyleableResIds.DisplayItemView_divDes) ?: ""
            desTextSize = array.getDimension(StyleableResIds.DisplayItemView_divContentTextSize, desSizeDefault)
            hint = array.getString(StyleableResIds.DisplayItemView_divHint) ?: ""
            subDes = array.getString(StyleableResIds.DisplayItemView_divSubDes) ?: ""
            showArrow = array.getBoolean(StyleableResIds.DisplayItemView_divShowArrow, true)
            array.recycle()
            binding.tvTitle.text = title
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, desTextSize)
            binding.tvSubDes.text = subDes
            binding.tvSubDes.visibility = if (subDes.isNotEmpty()) View.VISIBLE else View.GONE
            binding.ivArrow.visibility = if (showArrow) View.VISIBLE else View.GONE
            // Both arguments are non-null here, so setContent always applies them.
            setContent(des, hint)
        }
    }

    /**
     * 设置内容显示
     */
    fun setContent(content: String? = null, hintText: String? = null, listener: OnClickListener? = null) {
        // With both arguments null, the text is left untouched and only the listener may change.
        if (content != null || hintText != null) {
            // A null argument falls back to the stored des or hint, and a non-null one is shown
            // without being stored; for example, setContent(null, "Pick") shows des if it is
            // non-empty, else "Pick".
            val data = choose(content == null, des, content)
            val hintStr = choose(hintText == null, hint, hintText)
            val hasContent = !data.isNullOrEmpty()
            // The text view is hidden only when both the chosen content and the hint are empty.
            binding.tvContent.visibility = if (choose(hasContent, data, hintStr).isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvContent.setEmojiStr(choose(hasContent, data, hintStr))
            // Real content uses the primary text color, and a hint shown in its place uses the
            // tertiary color.
            binding.tvContent.setTextColor(
                ContextCompat.getColor(context, choose(hasContent, ColorRes.common_text_primary_color, ColorRes.common_text_tertiary_color))
            )
            binding.tvContent.requestLayout()
        }
        // A null listener leaves any previously set listener in place.
        listener?.let { binding.root.setOnClickListener(it) }
    }
}
