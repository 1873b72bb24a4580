/*
 * Logs sticker ad impression events for a target-day sticker, tagging each event with the
 * sticker's requestId as rccId.
 */
package works.jubilee.timetree.domain.sticker.usecase.targetday

import app.analytics.EventLogger
import app.analytics.AnalyticsEvent as TimeTreeEvent
import works.jubilee.timetree.domain.sticker.model.TargetDayStickerModel
import javax.inject.Inject

class TargetDayStickerDisplayLogger @Inject constructor(
    private val eventLogger: EventLogger
) : (TargetDayStickerModel, Boolean, Boolean) -> Unit {
    override fun invoke(
        targetDayStickerModel: TargetDayStickerModel,
        isMonthly: Boolean,
        isDaily: Boolean,
    ) {
        // The flags are independent: both true logs a monthly and a daily impression, and both
        // false logs nothing.
        if (isMonthly) {
            eventLogger.logEvent(
                TimeTreeEvent.MonthlyStickerAdImpression(
                    rccId = targetDayStickerModel.requestId
                )
            )
        }
        // Daily impressions use a separate event type from monthly ones but carry the same request
        // ID.
        if (isDaily) {
            eventLogger.logEvent(
                TimeTreeEvent.DailyStickerAdImpressionEvent(
                    rccId = targetDayStickerModel.requestId
                )
            )
        }
    }
}
