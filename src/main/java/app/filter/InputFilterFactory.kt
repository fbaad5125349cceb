package app.filter

import android.text.InputFilter

/**
 * Input filters of the text fields: a length cap, and for names and passwords also no blanks or
 * line breaks.
 */
object InputFilterFactory {

    fun createLengthFilters(maxLength: Int): Array<InputFilter.LengthFilter> = arrayOf(InputFilter.LengthFilter(maxLength))

    fun createFilters(maxLength: Int): Array<InputFilter> =
        arrayOf(object : RegexInputFilter() {
            override fun regex() = "\\s"
        }, InputFilter.LengthFilter(maxLength))
}
