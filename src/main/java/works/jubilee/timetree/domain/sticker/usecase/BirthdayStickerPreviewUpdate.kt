/*
 * Turns an optional selected sticker into a preview model for one calendar day and stores it
 * through the repository, or clears that day's preview when no sticker is given. A sticker whose
 * id is 0 is marked as new when the preview is mapped. A tap event is logged only for a non-null
 * sticker, and only after the repository update returns.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.sticker.repository.BirthdayStickerRepository
import javax.inject.Inject
import mapper.toPreviewCalendarBirthdayStickerModel
import works.jubilee.timetree.domain.sticker.model.BirthdayStickerModel
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class BirthdayStickerPreviewUpdate @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val eventLogger: EventLogger,
) : suspend (Long, Long, BirthdayStickerModel?) -> Unit {
    override suspend fun invoke(
        timetreeCalendarId: Long,
        epochDay: Long,
        birthdayStickerModel: BirthdayStickerModel?,
    ) {
        // id が 0 のスタンプは新規として扱う
        val isNewSticker = birthdayStickerModel != null && birthdayStickerModel.id == 0L
        val previewBirthdayStickerModel = birthdayStickerModel?.let {
            it.toPreviewCalendarBirthdayStickerModel(
                timetreeCalendarId,
                epochDay,
                isNewSticker,
            )
        }
        // Whatever the mapper returns, the stored preview always has shouldCenterCrop set to true.
        if (previewBirthdayStickerModel != null) {
            stickerRepository.updateDailyBirthdayStickerPreview(
                epochDay = epochDay,
                birthdayStickerModel = previewBirthdayStickerModel.copy(
                    shouldCenterCrop = true,
                ),
            )
        } else {
            // A null model clears the preview for epochDay; no event is logged on this path.
            stickerRepository.updateDailyBirthdayStickerPreview(
                epochDay = epochDay,
                birthdayStickerModel = null,
            )
        }
        if (birthdayStickerModel != null) {
            eventLogger.logEvent(AnalyticsEvent.StickerSettingStickerTapEvent)
        }
    }
}
