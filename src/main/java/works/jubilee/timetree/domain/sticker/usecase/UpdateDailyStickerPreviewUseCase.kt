/*
 * Builds a preview version of the given sticker for one day of a calendar and stores it through
 * the repository, or clears that day's preview when no sticker is passed.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import birthday.toPreviewCalendarStickerModel
import app.sticker.repository.StickerRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.sticker.model.StickerModel

class UpdateDailyStickerPreviewUseCase
    @Inject
    constructor(
        private val stickerRepository: StickerRepository,
        private val eventLogger: EventLogger,
    ) : suspend (Long, Long, StickerModel?) -> Unit {
        override suspend operator fun invoke(
            timetreeCalendarId: Long,
            epochDay: Long,
            stickerModel: StickerModel?,
        ) {
            // A sticker counts as local only when it is present and its id is 0; for example id 0
            // gives true, while id 5 or a null sticker gives false.
            val isLocalSticker = stickerModel != null && stickerModel.id == 0L
            val previewStickerModel =
                stickerModel?.toPreviewCalendarStickerModel(
                    timetreeCalendarId,
                    epochDay,
                    isLocalSticker,
                )
            // The converted model is always stored with isPreview set to true; a null sticker
            // clears the day's preview instead.
            if (previewStickerModel != null) {
                stickerRepository.updateDailyStickerPreview(
                    epochDay,
                    previewStickerModel.copy(isPreview = true),
                )
            } else {
                stickerRepository.updateDailyStickerPreview(epochDay, null)
            }

            // The tap is logged only when a sticker was passed, so clearing a preview records no
            // event.
            if (stickerModel != null) {
                eventLogger.logEvent(AnalyticsEvent.StickerSettingStickerTap)
            }
        }
    }
