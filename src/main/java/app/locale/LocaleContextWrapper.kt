package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Holds the app language and puts it into every context the app and its activities attach. The
 * choice is kept in the base context's own preferences, because attachBaseContext runs before MMKV
 * is ready. Until a language is chosen, contexts are passed through unchanged.
 */
object LocaleContextWrapper {

    private const val PREFS_NAME = "app_locale"
    private const val KEY_TAG = "language_tag"

    @Volatile
    private var chosen: Locale? = null

    /** The app language, or the system default while none is chosen. */
    @get:JvmName("locale")
    val locale: Locale
        get() = chosen ?: Locale.getDefault()

    fun currentLocale(): Locale = locale

    fun getLocale(): Locale = locale

    fun getAppLanguage(): Locale = locale

    fun init(app: Application) {
        read(app)?.let {
            chosen = it
            Locale.setDefault(it)
        }
    }

    /**
     * Stores the language and applies it to the application resources at once; screens created
     * afterwards pick it up in attachBaseContext.
     */
    fun setLocale(context: Context, locale: Locale) {
        chosen = locale
        Locale.setDefault(locale)
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_TAG, locale.toLanguageTag()).apply()
        val resources = context.applicationContext.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun wrap(base: Context?): Context? {
        base ?: return null
        val locale = chosen ?: read(base) ?: return base
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    private fun read(context: Context): Locale? {
        val tag = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_TAG, null)
        return if (tag.isNullOrEmpty()) null else Locale.forLanguageTag(tag)
    }
}
