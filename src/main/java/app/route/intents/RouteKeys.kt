/*
 * Builds every screen action as the shared prefix plus a name, grouped into nested objects. The
 * const vals are compile-time constants, which Kotlin and Java callers copy into their own code,
 * so a changed value reaches callers only when they are recompiled. The functions either return
 * one of those constants under another name or build a string on each call; the latter cannot be
 * used where a constant is required, such as an annotation argument. Every value must stay equal
 * to the action in its screen's manifest intent filter, or intents built from it no longer
 * resolve.
 */
package app.route.intents

/**
 * The actions of the app's screens. PageRouter builds implicit intents with them and the manifest
 * names each one in the intent filter of its screen.
 */
object RouteKeys {
    /**
     * Changing the prefix changes every action here at once, and each manifest filter must change
     * with it.
     */
    private const val PREFIX = "com.beltetix.cpp.action."

    object RouteConstants {
        const val MODEL_VERSION_ACTION = PREFIX + "MODEL_VERSION"
        const val MODEL_ACTION = PREFIX + "MODEL"
        const val MODEL_STATUS_ACTION = PREFIX + "MODEL_STATUS"
        const val MODEL_RECORD_ACTION = PREFIX + "MODEL_RECORD"
        /**
         * Also returned by previewPage.
         */
        const val DEVICE_INFO_ACTION = PREFIX + "DEVICE_INFO"
        /**
         * Also returned by devicePage.
         */
        const val DEVICE_DATA_ACTION = PREFIX + "DEVICE_DATA"
        /**
         * Also returned by settingPage, so both names give the same string.
         */
        const val DEVICE_DATA_OPTIONAL_ACTION = PREFIX + "DEVICE_DATA_OPTIONAL"
        const val DEVICE_TYPE_ACTION = PREFIX + "DEVICE_TYPE"
        const val DEVICE_TYPE_CHECK_ACTION = PREFIX + "DEVICE_TYPE_CHECK"
        const val DEVICE_UUID_ACTION = PREFIX + "DEVICE_UUID"
        const val UUID_TYPE_ACTION = PREFIX + "UUID_TYPE"
        const val UUID_INSTALL_TIME_ACTION = PREFIX + "UUID_INSTALL_TIME"
        const val UUID_ONLY_ACTION = PREFIX + "UUID_ONLY"
        const val UUID_DEV_DATA_ACTION = PREFIX + "UUID_DEV_DATA"
        const val ORIGIN_TIME_ACTION = PREFIX + "ORIGIN_TIME"
        const val WIFI_PROVISION_ACTION = PREFIX + "WIFI_PROVISION"
        const val ROI_INFO_ACTION = PREFIX + "ROI_INFO"
        const val OWNER_ACTION = PREFIX + "OWNER"
        const val WIFI_INFO_ACTION = PREFIX + "WIFI_INFO"
        const val WECHAT_BIND_ACTION = PREFIX + "WECHAT_BIND"

        /** The device settings screen, as "close_activity" names it (the action it is opened with). */
        fun settingPage() = DEVICE_DATA_OPTIONAL_ACTION

        /** The live preview opened from a card. */
        fun previewPage() = DEVICE_INFO_ACTION

        /** The 3:4 live preview opened from a card. */
        fun devicePage() = DEVICE_DATA_ACTION

        /**
         * Returns ROI_INFO_ACTION unchanged.
         */
        fun roiSetting() = ROI_INFO_ACTION

        /**
         * Returns WECHAT_BIND_ACTION unchanged.
         */
        fun wechatBind() = WECHAT_BIND_ACTION
    }

    /**
     * Built like RouteConstants: prefix plus name, as compile-time constants.
     */
    object AccountActions {
        const val ACCOUNT_UUID_ACTION = PREFIX + "ACCOUNT_UUID"
        const val FEEDBACK_ACTION = PREFIX + "FEEDBACK"
        const val JUMP_LOGIN_ACTION = PREFIX + "JUMP_LOGIN"
        const val FIRST_LOGIN_ACTION = PREFIX + "FIRST_LOGIN"
        const val MESSAGE_ID_ACTION = PREFIX + "MESSAGE_ID"
        const val PET_INFO_BODY_ACTION = PREFIX + "PET_INFO_BODY"
        const val PET_LIST_ACTION = PREFIX + "PET_LIST"
        const val PET_REMIND_ACTION = PREFIX + "PET_REMIND"
        const val PET_REMIND_REFRESH_ACTION = PREFIX + "PET_REMIND_REFRESH"
        const val TAG_POS_ACTION = PREFIX + "TAG_POS"
        const val LOGIN_CODE_ACTION = PREFIX + "LOGIN_CODE"
        const val REAL_NAME_ACTION = PREFIX + "REAL_NAME"
        const val TAG_POS_SHARE_ACTION = PREFIX + "TAG_POS_SHARE"
        const val DEVICE_NICKNAME_ACTION = PREFIX + "DEVICE_NICKNAME"
        const val SHARE_USER_ACTION = PREFIX + "SHARE_USER"
        const val USER_INFO_ACTION = PREFIX + "USER_INFO"
        const val SHARE_USER_SECOND_ACTION = PREFIX + "SHARE_USER_SECOND"
    }

    /**
     * Same construction as the other groups. Each value must match its screen's filter.
     */
    object MediaActions {
        const val CREATION_PAGE_ACTION = PREFIX + "CREATION_PAGE"
        const val PATH_CREATE_TIME_ACTION = PREFIX + "PATH_CREATE_TIME"
        const val FOLLOW_PAGE_ACTION = PREFIX + "FOLLOW_PAGE"
        const val URI_ACTION = PREFIX + "URI"
        const val USERNAME_ACTION = PREFIX + "USERNAME"
        const val MEDIA_PATH_ACTION = PREFIX + "MEDIA_PATH"
        const val SCROLL_POSITION_ACTION = PREFIX + "SCROLL_POSITION"
        const val MEDIA_URI_LIST_ACTION = PREFIX + "MEDIA_URI_LIST"
        const val ID_OR_CITY_ACTION = PREFIX + "ID_OR_CITY"
        const val VIDEO_URI_ACTION = PREFIX + "VIDEO_URI"
        const val URI_TOPIC_ACTION = PREFIX + "URI_TOPIC"
    }

    /**
     * Built on every call rather than declared const, so the string is equal each time but is not
     * a compile-time constant.
     */
    fun imageVideoDataAction() = PREFIX + "IMAGE_VIDEO_DATA"

    fun remoteMediaAction() = PREFIX + "REMOTE_MEDIA"

    /** The main screen (tabs); its extras say which tab opens and whether versions are checked. */
    fun versionCheckAction() = PREFIX + "VERSION_CHECK"

    /**
     * Same pattern as imageVideoDataAction: the prefix joined at call time.
     */
    fun webPageAction() = PREFIX + "WEB_PAGE"
}
