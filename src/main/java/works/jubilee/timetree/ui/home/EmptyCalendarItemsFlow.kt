/*
 * Gives a flow of immutable calendar item lists for any date range; the flow emits nothing and
 * completes at once, and the range goes unused.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarItem

internal object EmptyCalendarItemsFlow :
    Function1<CalendarDateRange, kotlinx.coroutines.flow.Flow<kotlinx.collections.immutable.ImmutableList<CalendarItem>>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<kotlinx.collections.immutable.ImmutableList<CalendarItem>> = kotlinx.coroutines.flow.emptyFlow()
}
