/*
 * Limits a decimal text field to ASCII digits and one '.', with at most maxLength digits after the
 * point. Each edit is checked against the current text. Underlined input is dropped, and so is any
 * input other than "." typed into a lone "0". A leading point becomes "0.", and fraction digits
 * beyond the limit are rejected or cut off.
 */
package app.filter

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

class DecimalInputFilter(private val maxLength: Int) : InputFilter {
    /**
     * Removes every character that is not an ASCII digit or '.'. A full-width point reaching this
     * step is stripped too.
     */
    private val sanitizer = Regex("[^0-9.]")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val spannable = SpannableString(source)
        val spans = spannable.getSpans(0, spannable.length, Any::class.java)
        if (spans != null) {
            for (span in spans) {
                if (span is UnderlineSpan) {
                    return ""
                }
            }
        }
        val insertedCount = end - start
        // An empty insertion, such as a deletion, passes through unchanged.
        if (insertedCount == 0) return source
        // For example, typing "." into an empty field gives "0.". This only happens at position 0
        // and when no point follows the edit.
        if (source.toString() == "." || source.toString() == "．") {
            if (dstart == 0 && dest.indexOf('.', dend) < 0) {
                return "0."
            }
        }
        if (source.toString() != "." && dest.toString() == "0") {
            return ""
        }
        val destLength = dest.length
        // 限制小数点后的位数
        for (i in 0 until dstart) {
            if (dest[i] == '.') {
                if (destLength - (i + 1) + insertedCount > maxLength) {
                    return ""
                }
                return sanitizer.replace(source.toString(), "")
            }
        }
        for (i in start until end) {
            if (source[i] == '.') {
                if (dest.indexOf('.', dend) >= 0) {
                    return ""
                }
                if (destLength - dend + (end - (i + 1)) > maxLength) {
                    // For example, pasting "3.14159" into an empty field with maxLength 2 gives
                    // i=1 and keepEnd=max(2, 2+2-0)=4, so "3.14" is kept.
                    val keepEnd = maxOf(i + 1, i + 1 + maxLength - (destLength - dend))
                    return sanitizer.replace(source.subSequence(start, keepEnd).toString(), "")
                }
                return sanitizer.replace(source.toString(), "")
            }
        }
        return sanitizer.replace(source.toString(), "")
    }
}
