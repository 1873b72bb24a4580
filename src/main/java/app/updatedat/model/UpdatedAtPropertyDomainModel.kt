/*
 * Wraps update timestamps keyed by language string.
 */
package app.updatedat.model

import works.jubilee.timetree.type.Timestamp

data class UpdatedAtPropertyDomainModel(
    val updatedAtMap: Map<String, Timestamp>
) {

    fun getByLanguage(lang: String): Timestamp {
        // A language with no entry yields Timestamp(0) rather than null.
        return updatedAtMap[lang] ?: Timestamp(0)
    }

}
