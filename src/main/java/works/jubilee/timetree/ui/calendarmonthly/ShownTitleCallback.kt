/*
 * Callback that adds the campaign's title to the gift manager's shown daily events, so the button
 * stops animating for that title.
 */
package works.jubilee.timetree.ui.calendarmonthly

import campaign.CampaignCard
import kotlin.jvm.functions.Function0

internal class ShownTitleCallback(private val adapter: DailyEventAdapter, private val campaign: CampaignCard) : Function0<Unit> {
    override fun invoke() {
        adapter.giftManager.setShownDailyEvents(campaign.title)
    }
}
