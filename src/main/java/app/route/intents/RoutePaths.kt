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
    }

    object ConnectFailure {
        const val path = PREFIX + "CONNECT_FAILURE"
    }
}
