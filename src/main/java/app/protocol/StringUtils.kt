package app.protocol

/**
 * String helpers shared by the screens.
 */
object StringUtils {

    /** A phone number as the server keeps it: digits (a masked one keeps its "*"), with a leading "+" kept; spaces and dashes go. */
    @JvmStatic
    fun formatPhone(phone: String): String = phone.filterIndexed { i, c -> c.isDigit() || c == '*' || (i == 0 && c == '+') }

    /** value, or default when value is null or empty. */
    @JvmStatic
    fun orDefault(value: String?, default: String): String = value.orDefault(default)

    /** True for an http(s) address. */
    @JvmStatic
    fun isUrl(text: String?): Boolean =
        text != null && (text.startsWith("http://", true) || text.startsWith("https://", true))

    /** The Uri a string names (a content, file or http address); null for an empty string. */
    @JvmStatic
    fun parseUri(text: String?): android.net.Uri? = text?.takeIf { it.isNotBlank() }?.let { android.net.Uri.parse(it) }

    /** The form the server takes phone numbers and passwords in: base64 of the UTF-8 text. */
    @JvmStatic
    fun encode(text: String): String = android.util.Base64.encodeToString(text.toByteArray(), android.util.Base64.NO_WRAP)

    @JvmStatic
    fun encodePassword(password: String): String = encode(password)

    /** 6 to 16 letters or digits (StringIds.password_illegal). */
    @JvmStatic
    fun isValidPassword(password: String?): Boolean = password != null && Regex("[A-Za-z0-9]{6,16}").matches(password)

    /** Not an 11-digit mainland mobile number. */
    @JvmStatic
    fun isInvalidPhone(phone: String?): Boolean = phone == null || !Regex("1\\d{10}").matches(normalizePhone(phone))

    /** A login account: a mainland mobile number. */
    @JvmStatic
    fun isValidAccount(account: String?): Boolean = !isInvalidPhone(account)

    /** A login account of the email variant. */
    @JvmStatic
    fun isValidDebugAccount(account: String?): Boolean = !isInvalidEmail(account)

    /** A verification code: digits only, exactly digits of them when digits > 0. */
    @JvmStatic
    fun isValidCode(code: String?, digits: Int): Boolean =
        !code.isNullOrEmpty() && code.all { it.isDigit() } && (digits <= 0 || code.length == digits)

    @JvmStatic
    fun isInvalidEmail(email: String?): Boolean =
        email == null || !android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** The number without spaces, dashes and a leading +86 country code. */
    @JvmStatic
    fun normalizePhone(phone: String?): String = formatPhone(phone.orEmpty()).removePrefix("+86")

    /** 13812345678 -> 138****5678; shorter text is left as it is. */
    @JvmStatic
    fun maskPhone(phone: String?): String {
        val p = phone.orEmpty()
        return if (p.length < 11) p else p.substring(0, 3) + "****" + p.substring(p.length - 4)
    }

    /** The text without surrounding blanks; null gives "". */
    @JvmStatic
    fun clean(text: String?): String = text?.trim().orEmpty()

    /** The file uri of a path, as text. */
    @JvmStatic
    fun toUriString(path: String): String = android.net.Uri.fromFile(java.io.File(path)).toString()

    /** length random letters and digits (a file name's unique part). */
    @JvmStatic
    fun randomString(length: Int): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }
}
