/*
 * Gives the locale's BCP 47 tag with its extensions removed.
 */
package works.jubilee.timetree.core.core

import java.util.Locale

val Locale.baseLanguageTag: String
    get() = stripExtensions().toLanguageTag()
