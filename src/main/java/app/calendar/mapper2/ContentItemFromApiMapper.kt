/*
 * Builds the modal notice domain model from the API response by copying each field one to one,
 * with no renaming, defaults or conversion.
 */
package app.calendar.mapper2

import app.cyranix.NorroTiaModalNoticeDomainModel
import norrotia.api.response.NorroTiaModalNotice

object ContentItemFromApiMapper {
    fun NorroTiaModalNotice.toDomainModel(): NorroTiaModalNoticeDomainModel {
        return NorroTiaModalNoticeDomainModel(
            id = id,
            title = title,
            description = description,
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
