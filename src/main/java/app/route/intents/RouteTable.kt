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

    /** Screens a camera error closes (the live page and the playback page), and the cloud service. */
    object RouteConstants {
        const val liveRoute = PREFIX + "DEVICE_INFO"
        const val playbackRoute = PREFIX + "DEVICE_TYPE"
        const val cloudRoute = PREFIX + "CLOUD_STORAGE"
    }
}
