/*
 * Copies every field of a stored modal notice entity into its domain model one to one, with no
 * renaming, defaults or conversion.
 */
package app.calendar.mapper2

import app.notice.NorroTiaModalNoticeEntity
import app.cyranix.NorroTiaModalNoticeDomainModel

object ContentItemDomainMapper {
    /**
     * This is a member extension, so callers must import it or bring the object into scope.
     */
    fun NorroTiaModalNoticeEntity.toDomainModel(): NorroTiaModalNoticeDomainModel {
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
