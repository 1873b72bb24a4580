package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.common.TooltipManager

/**
 * Chat機能のtooltipを表示するDialogCandidate
 */
class ChatTooltipDialogCandidate @Inject constructor(
    tooltipManager: TooltipManager,
    chatButtonTooltipCandidate: ChatButtonTooltipCandidate,
) : TooltipDialogCandidate(
    priority = DialogPriorities.priorities.indexOf(
        ChatTooltipDialogCandidate::class,
    ),
    tooltipCandidate = chatButtonTooltipCandidate,
    tooltipManager = tooltipManager,
) {
    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType = app.analytics.AnalyticsEvent.LaunchContent.ContentType.ChatTooltip

    /**
     * Adds no condition; the base class alone decides.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return super.canShow(activity)
    }

    /**
     * Supplies the CHAT_BUTTON key that the base class uses to pick and show the tooltip.
     */
    class ChatButtonTooltipCandidate @Inject constructor() : TooltipDialogCandidate.TooltipCandidate2 {
        override val tooltipType: TooltipKey = TooltipKey.CHAT_BUTTON
    }
}
