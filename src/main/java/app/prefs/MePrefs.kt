/*
 * Remembers a list of Long ids in the "me" store and answers whether an id is already in it.
 */
package app.prefs

import app.preferences.MmkvStore
import app.preferences.listPreference

class MePrefs private constructor() : MmkvStore("me") {
    var ignoreRemindList by listPreference(Long::class.java)

    fun addIgnoreRemind(id: Long) {
        // Copies, appends and writes the whole list back, so adding an id twice stores it twice.
        val list = ignoreRemindList.toMutableList()
        list.add(id)
        ignoreRemindList = list
    }

    fun containsIgnoreRemind(id: Long): Boolean {
        return ignoreRemindList.contains(id)
    }

    companion object {
        val instance by lazy { MePrefs() }
    }
}
