/*
 * Names a locale for display in another locale, giving the full display name for languages with
 * variant support and only the language otherwise.
 */
package works.jubilee.timetree.core.locale

import java.util.Locale
import works.jubilee.timetree.core.locale.LocaleManager.Companion.hasVariantSupport

val Locale.languageName: String get() = languageName(this)

fun Locale.languageName(localizedLocale: Locale): String {
    return when {
        hasVariantSupport -> getDisplayName(localizedLocale)
        else -> getDisplayLanguage(localizedLocale)
    }
}
