package text

/**
 * Writes each character outside the basic plane (emoji) as "[[<decimal code point>]]", the form
 * CodePointStringUtils.parseCodePoints reads back.
 */
object TextFormatter {
    @JvmStatic
    fun format(text: String?): String? {
        if (text == null) return null
        val builder = StringBuilder()
        text.codePoints().forEach { codePoint ->
            if (Character.isSupplementaryCodePoint(codePoint)) builder.append("[[").append(codePoint).append("]]")
            else builder.appendCodePoint(codePoint)
        }
        return builder.toString()
    }
}
