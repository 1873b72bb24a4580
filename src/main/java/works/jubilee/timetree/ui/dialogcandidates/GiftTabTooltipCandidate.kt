package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker
import works.jubilee.timetree.ui.common.TooltipManager

class GiftTabTooltipCandidate @Inject constructor(
    tooltipManager: TooltipManager,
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
     * Supplies GIFT_TAB as the tooltip key passed to the base class.
     */
    class GiftTabTooltipDefinition @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType: TooltipKey = TooltipKey.GIFT_TAB
    }
}
