/*
 * Saves or removes the sticker for a day on a calendar, then logs how the sticker setting screen
 * was closed. Calendars that CalendarIds does not report as single-user are skipped, with nothing
 * saved or logged. The work runs in the injected application scope, so invoke returns at once
 * while the update and the log run later, in that order, within one coroutine.
 */
package works.jubilee.timetree.domain.sticker.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.calendar4.CalendarIds
import works.jubilee.timetree.domain.sticker.model.StickerMediaType
import app.sticker.repository.StickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * スケジュールに対してステッカーを保存・削除
 */
class UpdateStickerUseCase
    @Inject
    constructor(private val stickerRepository: StickerRepository,
        private val eventLogger: EventLogger, private val applicationScope: CoroutineScope,) :
    (Long, Long, Long, String, StickerMediaType, Long?, Long) -> Unit {
        override operator fun invoke(timetreeCalendarId: Long,
            epochDay: Long,
            stickerId: Long,
            stickerCategory: String,
            stickerMediaType: StickerMediaType,
            oldUserId: Long?,
            userId: Long,) {
            if (!CalendarIds.isSingleUserCalendar(timetreeCalendarId)) {
                // 2人以上のカレンダーは未対応
                return
            }
            // Launched in the application scope rather than the caller's, so the work is not tied
            // to the caller's lifetime; the event is logged only after updateSticker returns, and
            // if it throws, no event is logged.
            applicationScope.launch {
                stickerRepository.updateSticker(timetreeCalendarId, epochDay, stickerId)

                eventLogger.logEvent(
                    AnalyticsEvent.StickerSettingCloseTap(
                        status =
                            when {
                                // Order matters: stickerId 0 means Cancel even when oldUserId is
                                // set; otherwise a null oldUserId means New and any other value
                                // means Change. For example, stickerId 12 with oldUserId null
                                // gives New.
                                stickerId == 0L -> AnalyticsEvent.StickerSettingCloseTap.StickerSettingStatus.Cancel
                                oldUserId == null -> AnalyticsEvent.StickerSettingCloseTap.StickerSettingStatus.New
                                else -> AnalyticsEvent.StickerSettingCloseTap.StickerSettingStatus.Change
                            },
                        type =
                            when (stickerMediaType) {
                                // Lottie maps to Animation and Image maps to Image; any other
                                // media type gets the fallback type.
                                StickerMediaType.Lottie ->
                                    AnalyticsEvent.StickerSettingCloseTap.StickerSettingType.Animation
                                StickerMediaType.Image ->
                                    AnalyticsEvent.StickerSettingCloseTap.StickerSettingType.Image
                                else -> AnalyticsEvent.StickerSettingCloseTap.StickerSettingType.DynamicValueIfNotMatched
                            },
                        category = stickerCategory,
                        stickerId = stickerId,
                    ),
                )
            }
        }
    }
