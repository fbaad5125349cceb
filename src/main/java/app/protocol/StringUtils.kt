package app.protocol

/**
 * String helpers shared by the screens.
 */
object StringUtils {

    /** A phone number as the server keeps it: digits, with a leading "+" kept; spaces and dashes go. */
    @JvmStatic
    fun formatPhone(phone: String): String = phone.filterIndexed { i, c -> c.isDigit() || (i == 0 && c == '+') }

    /** value, or default when value is null or empty. */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = value.orDefault(default)

    /** True for an http(s) address. */
    @JvmStatic
    fun isUrl(text: String?): Boolean =
        text != null && (text.startsWith("http://", true) || text.startsWith("https://", true))
}
