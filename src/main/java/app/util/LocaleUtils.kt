/*
 * Builds language_country tags from Locale. It offers three fixed app languages (China, US and
 * Japan) and marks as selected the one whose tag matches the language stored by
 * LocaleContextWrapper. getLocales returns those locales in map order.
 */
package app.util

import android.content.Context
import app.bean2.LanguageBean
import app.drawable.StringResIds
import app.locale.LocaleContextWrapper
import java.util.Locale

object LocaleUtils {

    /**
     * 是否是中文语言环境
     */
    @JvmStatic
    fun isChineseLocale(): Boolean {
        // Reads Locale.getDefault(), not the app language that getLanguageOptions compares
        // against, so a default of zh_TW returns false.
        return getLocaleTag() == "zh_CN"  // 也可以只判断语言
    }

    /**
     * 获取语言环境字符串
     */
    fun getLocaleTag(): String {
        return "${Locale.getDefault().language}_${Locale.getDefault().country}"
    }

    fun toLocaleTag(locale: Locale): String {
        return "${locale.language}_${locale.country}"
    }

    fun getLanguageOptions(context: Context): List<LanguageBean> {
        val locales = mapOf(
            Locale.CHINA to context.getString(StringResIds.common_app_language_ch),
            Locale.US to context.getString(StringResIds.common_app_language_en),
            Locale.JAPAN to context.getString(StringResIds.common_app_language_ja),
        )
        val selectedLanguage = LocaleContextWrapper.getAppLanguage()
        val selectedLanguageTag = toLocaleTag(selectedLanguage)

        // Tags hold only language and country, so a stored locale with a script or variant still
        // matches its entry.
        return locales.map { (locale, desc) ->
            LanguageBean(desc, locale, toLocaleTag(locale) == selectedLanguageTag)
        }
    }

    fun getLocales(context: Context): List<Locale> {
        return getLanguageOptions(context).map { it.locale }
    }
}
