/*
 * Marks a target-day sticker as played through the repository and, only when that call returns
 * true, logs an analytics event chosen by the sticker's type and placement. The class is itself a
 * function from the model to Unit, so callers can hold it as a plain lambda. invoke launches the
 * work on the injected application scope and returns at once, without waiting for the write or the
 * logging.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import app.sticker.repository.StickerRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel.Placement
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel.StickerType

class MarkTargetDayStickerPlayedUseCase @Inject constructor(
    private val stickerRepository: StickerRepository,
    private val eventLogger: EventLogger,
    private val nowProvider: DateTimeProvider,
    private val applicationScope: CoroutineScope,
) : (TargetDayStickerModel) -> Unit {
    override fun invoke(targetDayStickerModel: TargetDayStickerModel) {
        applicationScope.launch {
            // The repository reports whether the sticker was newly marked as played
            val shouldLogEvent = stickerRepository.setTargetDayStickerPlayed(targetDayStickerModel = targetDayStickerModel)
            if (!shouldLogEvent) return@launch
            // Only two combinations log an event: a Default sticker in any placement, and a Plus
            // sticker placed on Monthly; every other case does nothing.
            when (targetDayStickerModel.type) {
                // The timestamp is read from the provider when the event is logged, in epoch
                // seconds.
                StickerType.Default -> eventLogger.logEvent(AnalyticsEvent.TargetDayMonthlyAnimation(time = nowProvider.get().epochSecond, requestId = targetDayStickerModel.requestId))
                StickerType.Plus -> {
                    when (targetDayStickerModel.placement) {
                        // This event takes the sticker's request id under its rccId parameter.
                        Placement.Monthly -> eventLogger.logEvent(AnalyticsEvent.TargetDayPlusMonthlyAnimation(time = nowProvider.get().epochSecond, rccId = targetDayStickerModel.requestId))
                        Placement.Daily -> Unit
                        Placement.Unknown -> Unit
                    }
                }
                StickerType.Unknown -> Unit
            }
        }
    }
}
