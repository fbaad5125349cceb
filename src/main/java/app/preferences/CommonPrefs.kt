/*
 * Holds app-wide settings as delegated properties in a multi-process MMKV store named common.
 * Helper methods maintain a list of ignored invite ids, and the single instance comes from the
 * companion.
 */
package app.preferences

import app.bean2.CDNBean
import com.tencent.mmkv.MMKV

/**
 * 通用数据存储
 */
class CommonPrefs private constructor() : MmkvStore(name = "common", mode = MMKV.MULTI_PROCESS_MODE) {

    var mqttCurrentMsgId by integerPreference(defValue = 12345)

    var androidId by stringPreference(defValue = "")
    var agreePrivacyPolicy by integerPreference(defValue = 0)
    var lastProductTimestamp by longPreference(defValue = -1L)
    var systemTimeDiff by longPreference(defValue = 0L)
    var appUseCount by integerPreference(defValue = 0)
    var crashNum by integerPreference(defValue = 0)
    var isDebugMode by booleanPreference(defValue = false)
    var isVideoDebugMode by booleanPreference(defValue = false)
    /**
     * The setter is private, so changes go through the add and remove helpers.
     */
    var ignoreInviteIdList by listPreference(Long::class.java)
        private set
    var cdnList by listPreference(CDNBean::class.java)
    var uploadConfigStr by stringPreference()
    var showVlogTips by booleanPreference(defValue = true)

    fun isInviteIgnored(id: Long) = ignoreInviteIdList.contains(id)

    fun addIgnoredInvite(id: Long) {
        // Edits a copy and then assigns the whole list back so the delegate writes it. An id that
        // is already present is not added twice.
        val list = ignoreInviteIdList.toMutableList()
        if (!list.contains(id)) {
            list.add(id)
        }
        ignoreInviteIdList = list
    }

    fun removeIgnoredInvite(id: Long) {
        val list = ignoreInviteIdList.toMutableList()
        // Removes one occurrence, and writes the list back even when the id was absent.
        list.remove(id)
        ignoreInviteIdList = list
    }

    companion object {
        /**
         * Created on first access. Because the constructor is private, this is the only way to get
         * an instance.
         */
        val instance by lazy { CommonPrefs() }
    }
}
