/*
 * Gives each language's update timestamp, or Timestamp(0L) when the language is missing.
 */
package app.property

import works.jubilee.timetree.type.Timestamp

data class UpdatedAtPropertyDomainModel(
    private val updatedAtMap: Map<String, Timestamp>,
) {
    fun getByLanguage(lang: String): Timestamp = updatedAtMap[lang] ?: Timestamp(0L)
}
