package text

/** Story text as it is published. */
object ContentUtils {
    /** Leading and trailing blanks and line breaks dropped. */
    fun format(content: String): String = content.trim()
}
