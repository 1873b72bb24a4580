/*
 * Pairs one fixed calendar status with each set of dates it receives and returns the two together.
 */
package works.jubilee.timetree.ui.eventprioritypin

import org.joda.time.ReadableDateTime

internal class CalendarStatusPairer(
    private val calendarStatus: MonthlyCalendarView.CalendarStatus
) : (Set<ReadableDateTime>) -> Pair<MonthlyCalendarView.CalendarStatus, Set<ReadableDateTime>> {
    override fun invoke(dates: Set<ReadableDateTime>) = calendarStatus to dates
}
