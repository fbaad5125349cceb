package com.beltetix.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.protocol.dpToPx

/** A chart legend entry: a colour dot before its label (the SD-card capacity chart's used and free parts). */
class LegendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Shows [text] after a dot of [color] (a colour value, not a resource id). */
    fun setLegend(color: Int, text: String) {
        val dot = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setSize(8.dpToPx(), 8.dpToPx())
        }
        setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null)
        compoundDrawablePadding = 4.dpToPx()
        this.text = text
    }
}
