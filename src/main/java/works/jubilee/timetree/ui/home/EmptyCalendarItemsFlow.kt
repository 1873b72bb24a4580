package works.jubilee.timetree.ui.home

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.ui.calendar.CalendarItem

/**
 * The range is ignored, and each call returns emptyFlow() with no items.
 */
internal object EmptyCalendarItemsFlow :
    Function1<CalendarDateRange, xo.i_2<no.c_2<CalendarItem>>> {
    override fun invoke(range: CalendarDateRange): xo.i_2<no.c_2<CalendarItem>> = xo.emptyFlow()
}
