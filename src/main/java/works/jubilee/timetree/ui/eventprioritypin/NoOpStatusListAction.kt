/*
 * A callback that takes a calendar status and its per-week event list and ignores both.
 */
package works.jubilee.timetree.ui.eventprioritypin

internal object NoOpStatusListAction :
    (MonthlyCalendarView.CalendarStatus, List<MonthlyCalendarView.CalendarEventsByWeek>) -> Unit {
    override fun invoke(
        status: MonthlyCalendarView.CalendarStatus,
        weeks: List<MonthlyCalendarView.CalendarEventsByWeek>
    ) = Unit
}
