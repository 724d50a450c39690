@file:JvmName("ResourceUtilsKt")

package app.language

import android.content.res.Resources
import app.util2.PrefsUtils
import com.zoho.zohoflow.base.BaseApplication
import locale.SupportedLocale

/**
 * A language the app shows its texts in, by its code ("en", "es", "pt").
 */
class AppLanguage(val code: String)

/**
 * True once a language was picked in the app; "default" means the device's language is followed.
 */
fun isLanguageOverridden(): Boolean = PrefsUtils.getSelectedLanguage(BaseApplication.getInstance()) != "default"

fun getOverrideLanguage(): AppLanguage = AppLanguage(PrefsUtils.getSelectedLanguage(BaseApplication.getInstance()))

/**
 * The device's language when the app has texts in it, English otherwise.
 */
fun getDefaultLanguage(): AppLanguage {
    val deviceLanguage = Resources.getSystem().configuration.locales[0].language
    val supported = SupportedLocale.values().firstOrNull { it.languageCode == deviceLanguage } ?: SupportedLocale.English
    return AppLanguage(supported.languageCode)
}
