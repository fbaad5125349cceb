package app.route.intents

/**
 * Actions of the settings rows; the manifest names each one in the intent filter of its screen.
 */
object RouteTable {
    private const val PREFIX = "com.beltetix.cpp.action."

    object SettingRoutes {
        fun accountRoute() = PREFIX + "ACCOUNT_SETTING"
        fun passwordRoute() = PREFIX + "PASSWORD_SETTING"
        fun languageRoute() = PREFIX + "LANGUAGE_SETTING"
        fun storageRoute() = PREFIX + "STORAGE_SETTING"
        fun advanceRoute() = PREFIX + "ADVANCE_SETTING"
    }
}
