/*
 * Rebuilds the notice domain model from its stored entity one to one, so it reverses
 * MessageEntityMapper.
 */
package app.calendar.mapper2

import app.notice.NorroTiaNoticeEntity
import app.cyranix.NorroTiaNoticeDomainModel

object MessageModelMapper {
    fun NorroTiaNoticeEntity.toModel(): NorroTiaNoticeDomainModel {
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
