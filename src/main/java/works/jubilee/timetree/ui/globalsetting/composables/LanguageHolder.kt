package works.jubilee.timetree.ui.globalsetting.composables

import java.util.Locale

import works.jubilee.timetree.core.core.baseLanguageTag

/**
 * Equality ignores label, so two holders with different labels but the same base language are
 * equal.
 */
class LanguageHolder(
    val label: String,
    val locale: Locale? = null
) {
    // Two holders are equal when their locales share the same base language tag.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal a LanguageHolder, which makes the cast below safe.
        if (javaClass != other?.javaClass) return false

        // Two null locales are equal; a null and a non-null locale are not.
        return locale?.baseLanguageTag == (other as LanguageHolder).locale?.baseLanguageTag
    }

    override fun hashCode(): Int {
        return locale?.baseLanguageTag?.hashCode() ?: 0
    }

    companion object {
        // Returns the list in the order it was given.
        fun List<LanguageHolder>.sorted(locale: Locale): List<LanguageHolder> {
            return this
        }
    }
}
