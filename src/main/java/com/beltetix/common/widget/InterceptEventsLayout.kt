package com.beltetix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.drawable.StyleableResIds
import common.ui.showText

/**
 * A container that, while told to (setNeedIntercept), keeps touches from its children, e.g. the
 * playback ruler during a recording; ielToastWhenIntercept is shown when a touch is kept.
 */
class InterceptEventsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var needIntercept = false
    private val toastWhenIntercept: String?

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableResIds.InterceptEventsLayout)
        toastWhenIntercept = a.getString(StyleableResIds.InterceptEventsLayout_ielToastWhenIntercept)
        a.recycle()
    }

    fun setNeedIntercept(intercept: Boolean) {
        needIntercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (needIntercept && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            toastWhenIntercept?.let { showText(it) }
        }
        return needIntercept || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = needIntercept || super.onTouchEvent(event)
}
