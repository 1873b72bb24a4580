/*
 * Turns recommendation clicks and impressions into analytics events and hands each one to the
 * injected EventLogger. A click logs one RecommendClick with the info id the caller gives; an
 * impression logs one RecommendImpression per title, numbered 1 and 2.
 */
package works.jubilee.timetree.components.recommend

import javax.inject.Inject
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger

class RecommendEventLogger @Inject constructor(private val eventLogger: EventLogger) {
    fun click(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        infoId: Long,
        category: String,
        keyword: String,
        infoTitle: String,
    ) = eventLogger.logEvent(
        AnalyticsEvent.RecommendClick(
            uuid = uuid,
            eventId = eventId,
            eventDate = eventDate,
            id = id,
            infoId = infoId,
            category = category,
            keyword = keyword,
            infoTitle = infoTitle,
        )
    )

    /**
     * The slot numbers are fixed here, not passed in: the first title is always logged as infoId 1
     * and the second as infoId 2.
     */
    fun impression(
        uuid: String,
        eventId: String,
        eventDate: String,
        id: Long,
        category: String,
        keyword: String,
        info1Title: String,
        info2Title: String,
    ) {
        eventLogger.logEvent(
            AnalyticsEvent.RecommendImpression(
                uuid = uuid,
                eventId = eventId,
                eventDate = eventDate,
                id = id,
                infoId = 1,
                category = category,
                keyword = keyword,
                infoTitle = info1Title,
            )
        )
        // An empty second title skips the second event, so titles "A" and "" give a single event
        // with infoId 1, while "A" and "B" give two; the first event is logged even when its title
        // is empty.
        if (info2Title.isNotEmpty()) {
            eventLogger.logEvent(
                AnalyticsEvent.RecommendImpression(
                    uuid = uuid,
                    eventId = eventId,
                    eventDate = eventDate,
                    id = id,
                    infoId = 2,
                    category = category,
                    keyword = keyword,
                    infoTitle = info2Title,
                )
            )
        }
    }
}
