/*
 * Supplies a calendar data source that, for any date range, returns a flow that completes at once
 * without emitting anything, not even null.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import n2.OptionLabel
import s.LinkedMap
import works.jubilee.timetree.ui.calendar.CalendarDateRange

object EmptyCalendarFlowProvider : (CalendarDateRange) -> Flow<LinkedMap<LocalDate, OptionLabel>?> {
    override fun invoke(calendarDateRange: CalendarDateRange): Flow<LinkedMap<LocalDate, OptionLabel>?> = emptyFlow()
}
