/*
 * Decides whether to show a tutorial tooltip about creating events from templates, and allows it
 * only when the current calendar is a single-user calendar. The base TooltipDialogCandidate check
 * runs first. The nested candidate, which supplies only a tooltip key, is passed in as
 * prevDialogCandidate. Priority is this class's index in DialogPriorities.priorities, so it is -1
 * if the class is absent from that list.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.common.TooltipManager

/**
 * 単一ユーザカレンダーにのみ表示するテンプレートからの予定作成チュートリアル Tooltip
 */
class CreateEventTemplateTooltipCandidate @Inject constructor(
    tooltipManager: TooltipManager,
    private val calendarDisplayState: CalendarStateManager,
    createEventFromTemplateTooltipCandidate: CreateEventFromTemplateTooltipCandidate,
) : TooltipDialogCandidate(
    priority = DialogPriorities.priorities.indexOf(CreateEventTemplateTooltipCandidate::class),
    prevDialogCandidate = createEventFromTemplateTooltipCandidate,
    tooltipManager = tooltipManager,
) {
    /**
     * The LaunchContent content type this candidate exposes through the overridden logType.
     */
    override val logType: app.analytics.AnalyticsEvent.LaunchContent.ContentType = app.analytics.AnalyticsEvent.LaunchContent.ContentType.EventTemplate

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // The base check runs first, so the calendar id is read only when the base check passes.
        if (!super.canShow(activity)) {
            return false
        }

        // requireNotNull throws IllegalArgumentException when no calendar id is set, so this must
        // only be reached while a calendar is selected.
        val calendarId = requireNotNull(calendarDisplayState.calendarId)
        return CalendarIds.isSingleUserCalendar(calendarId)
    }

    /**
     * Exists only to give the outer candidate its prevDialogCandidate, keyed by
     * CREATE_EVENT_FROM_TEMPLATE.
     */
    class CreateEventFromTemplateTooltipCandidate @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType: TooltipKey = TooltipKey.CREATE_EVENT_FROM_TEMPLATE
    }
}
