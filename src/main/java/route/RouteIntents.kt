package route

/**
 * Actions of screens opened by action alone; the manifest names each one in the intent filter of
 * its screen.
 */
object RouteIntents {
    private const val PREFIX = "com.beltetix.cpp.action."

    object Account {
        /** Help and feedback. */
        fun help() = PREFIX + "HELP_AND_FEEDBACK"
    }
}
