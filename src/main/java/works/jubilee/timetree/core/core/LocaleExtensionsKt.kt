package works.jubilee.timetree.core.core

import java.util.Locale

/**
 * Returns the language tag for this Locale, including only the language and no extensions.
 *
 * @see Locale#stripExtensions() for details
 */
val Locale.baseLanguageTag: String
    get() {
        // Only the -u- and -x- extensions are removed; script and region stay. For example,
        // "ja-JP-u-ca-japanese" becomes "ja-JP".
        return stripExtensions().toLanguageTag()
    }
