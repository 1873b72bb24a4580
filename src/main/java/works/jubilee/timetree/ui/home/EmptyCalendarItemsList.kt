/*
 * Maps any requested size to an empty immutable calendar item list; the size is never read, so
 * zero or negative values change nothing.
 */
package works.jubilee.timetree.ui.home

import kotlinx.collections.immutable.toImmutableList
import works.jubilee.timetree.ui.calendar.CalendarItem

internal object EmptyCalendarItemsList :
    Function1<Int, kotlinx.collections.immutable.ImmutableList<CalendarItem>> {
    override fun invoke(size: Int): kotlinx.collections.immutable.ImmutableList<CalendarItem> =
        emptyList<CalendarItem>().toImmutableList()
}
