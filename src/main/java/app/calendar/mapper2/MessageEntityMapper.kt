/*
 * Copies each field of a notice domain model into its entity one to one, so no field is lost when
 * the notice is stored.
 */
package app.calendar.mapper2

import app.notice.NorroTiaNoticeEntity
import app.cyranix.NorroTiaNoticeDomainModel

object MessageEntityMapper {
    fun NorroTiaNoticeDomainModel.toEntity(): NorroTiaNoticeEntity {
        return NorroTiaNoticeEntity(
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
