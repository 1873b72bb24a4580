/*
 * Copies each field of an API notice into its domain model one to one, with no renaming or
 * defaults.
 */
package app.calendar.mapper2

import app.cyranix.NorroTiaNoticeDomainModel
import norrotia.api.response.NorroTiaNotice

object MessageDomainMapper {
    fun NorroTiaNotice.toDomainModel(): NorroTiaNoticeDomainModel {
        return NorroTiaNoticeDomainModel(
            id = id,
            message = message,
            image = image,
            linkUrl = linkUrl,
            lang = lang,
            publishAt = publishAt,
            unpublishAt = unpublishAt,
            createdAt = createdAt,
            updatedAt = updatedAt,
        )
    }
}
