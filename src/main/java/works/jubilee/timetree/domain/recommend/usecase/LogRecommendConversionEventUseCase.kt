/*
 * Logs a recommendation click by wrapping its eight arguments in an AnalyticsEvent.RecommendClick
 * and handing it to the EventLogger.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject

class LogRecommendConversionEventUseCase @Inject constructor(
    private val eventLogger: EventLogger,
): (
    String,
    String,
    String,
    Long,
    Long,
    String,
    String,
    String
) -> Unit {
    override fun invoke(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String
    ) {
        // Arguments keep the order invoke receives them in; since several share the type String or
        // Long, swapping two still compiles.
        eventLogger.logEvent(
            AnalyticsEvent.RecommendClick(uuid, eventId, eventDate, id, infoId, category, keyword, infoTitle)
        )
    }
}
