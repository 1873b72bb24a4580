package works.jubilee.timetree.ui.home

import no.toImmutableList
import works.jubilee.timetree.ui.calendar.CalendarItem

internal object EmptyCalendarItemsList :
    Function1<Int, no.c_2<CalendarItem>> {
    /**
     * The size is ignored, and an empty immutable list is returned.
     */
    override fun invoke(size: Int): no.c_2<CalendarItem> =
        emptyList<CalendarItem>().toImmutableList()
}
