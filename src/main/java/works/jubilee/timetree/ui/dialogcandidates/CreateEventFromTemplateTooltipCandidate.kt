/*
 * Decides whether the create-event-from-template tooltip may be offered. The base tooltip check
 * runs first, and only if it passes is the displayed calendar's id tested with
 * CalendarIds.isSingleUserCalendar. The nested spec is injected into the base class and fixes
 * which tooltip type it handles.
 */
package works.jubilee.timetree.ui.dialogcandidates

import app.analytics.AnalyticsEvent
import androidx.fragment.app.FragmentActivity
import app.calendar4.CalendarIds
import app.calendar4.TooltipType
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.ui.common.TooltipController
import javax.inject.Inject

/**
 * Priority is this class's position in DialogPriorities.priorities; indexOf gives -1 if
 * the class is not listed.
 */
class CreateEventFromTemplateTooltipCandidate @Inject internal constructor(
    tooltipManager: TooltipController,
    private val calendarDisplayState: CalendarState,
    createEventFromTemplateTooltipCandidate: CreateEventFromTemplateTooltipSpec
) : TooltipDialogCandidate(DialogPriorities.priorities.indexOf(CreateEventFromTemplateTooltipCandidate::class),
    createEventFromTemplateTooltipCandidate, tooltipManager
) {
    override val logType: AnalyticsEvent.LaunchContent.ContentType = AnalyticsEvent.LaunchContent.ContentType.EventTemplate

    /**
     * The base check comes first, so when it refuses, calendarId is never read.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return if (super.canShow(activity)) {
            // requireNotNull throws IllegalArgumentException when no calendar id is set, so a
            // calendar must be selected before this check runs.
            val calendarId = requireNotNull(calendarDisplayState.calendarId)
            CalendarIds.isSingleUserCalendar(calendarId)
        } else {
            false
        }
    }

    /**
     * Takes no dependencies and only supplies the tooltip type.
     */
    internal class CreateEventFromTemplateTooltipSpec @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType = TooltipType.CREATE_EVENT_FROM_TEMPLATE
    }
}
