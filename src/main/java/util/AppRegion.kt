package util

import android.content.res.Resources

/**
 * Where the phone is set to be: overseas unless the system region (not the app's chosen language)
 * is mainland China.
 */
object AppRegion {
    fun isOverseas(): Boolean {
        val locales = Resources.getSystem().configuration.locales
        return locales.isEmpty || locales[0].country != "CN"
    }
}
