/*
 * Composable content that draws a gift campaign button for a day's events. It passes the campaign
 * message, the animation image and the first oven's display color to GiftButtonContent. It also
 * passes three callbacks: one marks the animation as run, one records the shown title, and one
 * logs an analytics event.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import campaign.CampaignCard
import kotlin.jvm.functions.Function2
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.gift.ui.GiftButtonContent

internal class GiftButtonComposable(
    private val adapter: DailyEventAdapter,
    private val campaign: CampaignCard,
    private val ovens: List<OvenInstance>
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        GiftButtonContent(
            campaign.message,
            Color(ovens.first().ovenEvent.getDisplayColor()),
            campaign.animationImageUrl,
            // animate only while the campaign title was never shown and no animation has run yet
            adapter.giftManager.containsShownDailyEventTitle(
                campaign.title
            ).not() && adapter.giftManager.isGiftDailyEventCampaignAnimated().not(),
            false,
            GiftAnimatedCallback(adapter),
            ShownTitleCallback(adapter, campaign),
            GiftClickLogger(adapter, campaign, ovens)
        )
    }
}
