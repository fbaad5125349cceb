/*
 * Deletes every match of the subclass's regex() pattern from the inserted text. The pattern is
 * compiled again on each call, and an empty result drops the insertion.
 */
package app.filter

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

abstract class RegexInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        spanned: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val testPattern = Pattern.compile(regex())
        val testMatcher = testPattern.matcher(source)
        return testMatcher.replaceAll("")
    }

    abstract fun regex(): String
}
