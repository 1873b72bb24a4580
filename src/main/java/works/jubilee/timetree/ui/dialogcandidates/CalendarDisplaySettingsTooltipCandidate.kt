/*
 * A dialog-manager candidate for the calendar display settings tooltip. Its priority is the
 * position of its class in the shared priority list. It is re-evaluated on every start and every
 * calendar switch, and it may show only when the base tooltip checks pass and the current calendar
 * is a merged one.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger
import works.jubilee.timetree.ui.common.TooltipController

class CalendarDisplaySettingsTooltipCandidate @Inject constructor(
    tooltipManager: TooltipController,
    tooltipCandidate: CalendarDisplaySettingsTooltipInfo,
    calendarDisplayState: CalendarState,
) : TooltipDialogCandidate(
    DialogPriorities.priorities.indexOf(CalendarDisplaySettingsTooltipCandidate::class),
    tooltipCandidate,
    tooltipManager,
) {
    private val calendarDisplayState = calendarDisplayState
    override val logType: AnalyticsEvent.LaunchContent.ContentType =
        AnalyticsEvent.LaunchContent.ContentType.CalendarDisplaySettingsTooltip
    /**
     * These triggers make the candidate re-checked repeatedly, not just once, so it can still
     * appear after the user switches to a merged calendar.
     */
    override val additionalTriggers: Set<DialogTrigger> = setOf(
        DialogTrigger.EACH_ON_STARTED,
        DialogTrigger.EACH_ON_CALENDAR_SWITCH,
    )

    /**
     * The base check runs first, and because && short-circuits, the merged state is read only when
     * the base tooltip conditions allow showing.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return super.canShow(activity) && calendarDisplayState.isMergedCalendar
    }

    /**
     * This supplies the base class with the tooltip type it should show.
     */
    class CalendarDisplaySettingsTooltipInfo @Inject constructor() : TooltipDialogCandidate.TooltipCandidate {
        override val tooltipType: TooltipType = TooltipType.CALENDAR_DISPLAY_SETTINGS
    }
}
