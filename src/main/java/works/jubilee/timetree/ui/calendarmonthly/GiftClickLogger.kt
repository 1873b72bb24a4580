/*
 * Logs a gift impression analytics event through the adapter's event logger, with fields chosen by
 * the campaign's type.
 */
package works.jubilee.timetree.ui.calendarmonthly

import campaign.CampaignCard
import kotlin.jvm.functions.Function0
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent

internal class GiftClickLogger(
    private val adapter: DailyEventAdapter,
    private val campaign: CampaignCard,
    private val ovens: List<OvenInstance>
) : Function0<Unit> {
    override fun invoke() {
        // A daily event campaign logs its title, its URL and the first oven's event id; an empty
        // ovens list throws NoSuchElementException. A birthday campaign logs only its impression
        // type, with no campaign details or event id.
        adapter.eventLogger.logEvent(
            when (campaign) {
                is CampaignCard.DailyEventCampaign -> AnalyticsEvent.GiftImpressionEvent(
                    AnalyticsEvent.GiftImpressionEvent.GiftImpressionType.DailySuggestEveryday,
                    "",
                    campaign.title,
                    ovens.first().eventId,
                    campaign.url
                )
                is CampaignCard.BirthdayCampaign -> AnalyticsEvent.GiftImpressionEvent(
                    AnalyticsEvent.GiftImpressionEvent.GiftImpressionType.DailySuggestBirthday,
                    "",
                    "",
                    "",
                    ""
                )
            }
        )
    }
}
