/*
 * Decides whether another user's change to a calendar's daily sticker has not been seen yet. It
 * compares the sticker's updatedAt with the stored read time for that calendar and epoch day. When
 * updatedAt is newer, it saves updatedAt as the read time, so a repeat call with the same model
 * returns false.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.StickerRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

/**
 * Returns whether the sticker was updated by someone else since it was last read,
 * and records the update time as read if so.
 */
class DailyStickerUpdateCheckUseCase @Inject constructor(
    private val stickerRepository: StickerRepository
) : suspend (CalendarStickerModel, Long) -> Boolean {
    override suspend operator fun invoke(
        calendarStickerModel: CalendarStickerModel,
        userId: Long
    ): Boolean {
        // Changes made by the given user never count as updates and leave the stored read time
        // untouched.
        if (calendarStickerModel.userId == userId) {
            return false
        }

        val readAt = stickerRepository.getDailyStickerReadAt(
            calendarStickerModel.timetreeCalendarId,
            calendarStickerModel.epochDay
        )
        // A missing read time counts as 0, so any positive updatedAt is unread. For example, with
        // a read time of 100 and updatedAt of 150 the result is true and 150 is saved; equal
        // values give false.
        return ((readAt ?: 0L) < calendarStickerModel.updatedAt).also { isUpdate ->
            if (isUpdate) {
                stickerRepository.updateDailyStickerReadAt(
                    calendarStickerModel.timetreeCalendarId,
                    calendarStickerModel.epochDay,
                    calendarStickerModel.updatedAt
                )
            }
        }
    }
}
