package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import app.calendar4.TooltipType
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.ui.common.TooltipController

class GiftTabTooltipCandidate @Inject constructor(
    tooltipManager: TooltipController,
    giftTabTooltipCandidate: GiftTabTooltipDefinition,
    private val giftConfig: GiftAvailabilityChecker,
) : TooltipDialogCandidate(
    DialogPriorities.priorities.indexOf(GiftTabTooltipCandidate::class),
    giftTabTooltipCandidate,
    tooltipManager,
) {

    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType = app.analytics.AnalyticsEvent.LaunchContent.ContentType.GiftTooltip

    /**
     * The gift availability check runs only after the base tooltip check passes; if either returns
     * false, the tooltip is not shown.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return if (super.canShow(activity)) {
            giftConfig.canShowGift()
        } else {
            false
        }
    }

    /**
     * Supplies GIFT_TAB as the tooltip key passed to the base class. This home's bottom navigation
     * (HomeMainNavigationItems) has no gift tab to anchor the tooltip to, so the candidate is
     * disabled: the queue drops it, as a tooltip that nothing would show or end.
     */
    class GiftTabTooltipDefinition @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType: TooltipType = TooltipType.GIFT_TAB
        override val isEnabled: Boolean get() = false
    }
}
