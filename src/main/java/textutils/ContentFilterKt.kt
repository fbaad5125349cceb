package textutils

/** The text a user typed with control characters (other than line breaks) left out. */
fun String.filterContent(): String = filter { it == '\n' || !it.isISOControl() }
