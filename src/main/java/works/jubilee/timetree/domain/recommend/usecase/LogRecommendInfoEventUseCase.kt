/*
 * Logs impressions for up to two recommendation info slots, sending one
 * AnalyticsEvent.RecommendImpression per slot through the EventLogger.
 */
package works.jubilee.timetree.domain.recommend.usecase

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import javax.inject.Inject

class LogRecommendInfoEventUseCase @Inject constructor(
    private val eventLogger: EventLogger,
): (
    String,
    String,
    String,
    Long,
    String,
    String,
    String,
    String
) -> Unit {
    override fun invoke(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        category: String,
        keyword: String,
        info1Title: String,
        info2Title: String
    ) {
        // The first slot is always logged with index 1L, even when info1Title is empty.
        eventLogger.logEvent(
            AnalyticsEvent.RecommendImpression(uuid, eventId, eventDate, id, 1L, category, keyword, info1Title)
        )
        // An empty second title means no second slot: titles ("A", "") send one event, while ("A",
        // "B") send two, with indices 1 and 2.
        if (info2Title.isNotEmpty()) {
            eventLogger.logEvent(
                AnalyticsEvent.RecommendImpression(uuid, eventId, eventDate, id, 2L, category, keyword, info2Title)
            )
        }
    }
}
