package app.route.intents

/**
 * Actions of screens opened by action alone (no extras); the manifest names each one in the
 * intent filter of its screen.
 */
object RoutePaths {
    private const val PREFIX = "com.beltetix.cpp.action."

    object Common {
        fun feedbackPage() = PREFIX + "FEEDBACK_PAGE"
    }

    object Me {
        const val versionInfo = PREFIX + "VERSION_INFO"
        const val wechatOfficialAccounts = PREFIX + "WECHAT_OFFICIAL_ACCOUNTS"
        const val setting = PREFIX + "APP_SETTING"
        const val about = PREFIX + "ABOUT"
        const val helpAndFeedback = PREFIX + "HELP_AND_FEEDBACK"
        const val messages = PREFIX + "MESSAGES"
        const val likeAndFollow = PREFIX + "LIKE_AND_FOLLOW"
        const val privateLetter = PREFIX + "PRIVATE_LETTER"
        const val addFeedback = PREFIX + "ADD_FEEDBACK"
        const val localAlbum = PREFIX + "LOCAL_ALBUM"
        const val cloudStorage = PREFIX + "CLOUD_STORAGE"
        const val orders = PREFIX + "ORDERS"
        const val petCalendar = PREFIX + "PET_CALENDAR"
    }
}
