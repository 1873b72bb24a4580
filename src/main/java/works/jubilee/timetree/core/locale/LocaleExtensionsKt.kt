/*
 * Gives a locale's name as written in another locale: the full display name when hasVariantSupport
 * holds, otherwise only the language name.
 */
package works.jubilee.timetree.core.locale

import java.util.Locale
import works.jubilee.timetree.core.locale.LocaleManager.Companion.hasVariantSupport

public val Locale.languageName: String get() = languageName(this)

public fun Locale.languageName(localizedLocale: Locale): String =
    if (hasVariantSupport) {
        // Use getDisplayName to support variants like Chinese
        getDisplayName(localizedLocale)
    } else {
        // Country and variant are left out of this name.
        getDisplayLanguage(localizedLocale)
    }
