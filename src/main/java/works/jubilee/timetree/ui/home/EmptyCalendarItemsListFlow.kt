package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarItem

internal object EmptyCalendarItemsListFlow :
    Function1<CalendarDateRange, xo.i_2<no.c_2<CalendarItem>>> {
    /**
     * The range is ignored, and emptyFlow() returns no item lists.
     */
    override fun invoke(range: CalendarDateRange): xo.i_2<no.c_2<CalendarItem>> = xo.emptyFlow()
}
