/*
 * Marks a campaign's monthly target-day sticker as played, then logs an analytics event for it,
 * inside a coroutine on the injected application scope so invoke returns before either step runs.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sticker.repository.BirthdayStickerRepository
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import javax.inject.Inject

class TargetDayStickerPlayedUseCase @Inject constructor(
    private val stickerRepository: BirthdayStickerRepository,
    private val eventLogger: EventLogger,
    private val nowProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope,
) : (String) -> Unit {

    override fun invoke(campaignId: String) {
        applicationScope.launch {
            stickerRepository.setMonthlyTargetDayStickerPlayed(campaignId)

            val monthlySticker = stickerRepository.getMonthlyTargetDaySticker(campaignId)
            // The sticker is read back after the write; a null result skips logging, otherwise its
            // requestId and the current epoch second go into the event.
            monthlySticker?.run {
                eventLogger.logEvent(
                    AnalyticsEvent.TargetdayMonthlyAnimationEvent(
                        time = nowProvider.get().epochSecond,
                        requestId = requestId,
                    ),
                )
            }
        }
    }
}
