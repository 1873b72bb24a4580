/*
 * Pairs a display label with an optional locale. Equality and hashing use only the locale's base
 * language tag, so labels are ignored and two holders with null locales are equal.
 */
package works.jubilee.timetree.ui.globalsetting

import works.jubilee.timetree.core.core.baseLanguageTag
import java.util.Locale

class LanguageHolder(val label: String, private val locale: Locale? = null)
{
	fun getLocale(): Locale?
	{
		return locale
	}

	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as LanguageHolder

		return locale?.baseLanguageTag == other.locale?.baseLanguageTag
	}

	override fun hashCode(): Int
	{
		// A null locale hashes to 0, which keeps this consistent with equals treating null locales
		// as equal.
		return locale?.baseLanguageTag?.hashCode() ?: 0
	}

	companion object
	{
		fun List<LanguageHolder>.sorted(locale: Locale):  List<LanguageHolder> {
			return this
		}
	}
}
