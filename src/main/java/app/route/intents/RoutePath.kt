package app.route.intents

/**
 * Actions of the reminder screens opened by action alone; the manifest names each one in the
 * intent filter of its screen.
 */
object RoutePath {
    private const val PREFIX = "com.beltetix.cpp.action."

    object Remind {
        /** A new to-do: the reminder edit screen with none to edit. */
        fun addUpcoming() = PREFIX + "ADD_REMIND"

        fun addReminder() = addUpcoming()
    }
}
