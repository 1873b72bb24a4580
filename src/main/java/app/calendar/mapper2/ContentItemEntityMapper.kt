/*
 * Copies every field of a modal notice domain model back into its entity one to one, so a round
 * trip through ContentItemDomainMapper loses nothing.
 */
package app.calendar.mapper2

import app.notice.NorroTiaModalNoticeEntity
import app.cyranix.NorroTiaModalNoticeDomainModel

object ContentItemEntityMapper {
    fun NorroTiaModalNoticeDomainModel.toEntity(): NorroTiaModalNoticeEntity {
        return NorroTiaModalNoticeEntity(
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
