package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import app.calendar4.TooltipType
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.common.TooltipController

/**
 * Chat機能のtooltipを表示するDialogCandidate
 */
class ChatTooltipDialogCandidate @Inject constructor(
    tooltipManager: TooltipController,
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
     * Supplies the CHAT_BUTTON key that the base class uses to pick and show the tooltip. This
     * home's toolbar (HomeToolbarKt) has no chat button to anchor it to, so the candidate is
     * disabled: the queue drops it, as a tooltip that nothing would show or end.
     */
    class ChatButtonTooltipCandidate @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType: TooltipType = TooltipType.CHAT_BUTTON
        override val isEnabled: Boolean get() = false
    }
}
