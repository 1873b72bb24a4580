/*
 * Returns, whatever date range is passed, a flow of immutable calendar item lists that finishes
 * without emitting, so collectors receive no list at all.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarItem

internal object EmptyCalendarItemsListFlow :
    Function1<CalendarDateRange, kotlinx.coroutines.flow.Flow<kotlinx.collections.immutable.ImmutableList<CalendarItem>>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<kotlinx.collections.immutable.ImmutableList<CalendarItem>> = kotlinx.coroutines.flow.emptyFlow()
}
