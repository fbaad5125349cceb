package util

import android.graphics.Typeface
import android.widget.TextView

/** Section titles in lists are bold. */
fun TextView.applyStyle() {
    setTypeface(typeface, Typeface.BOLD)
}
