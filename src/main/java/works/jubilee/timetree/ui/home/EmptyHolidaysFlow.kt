package works.jubilee.timetree.ui.home

import lt.f_2
import no.e_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * The range is ignored, and emptyFlow() returns no holiday sets.
 */
internal object EmptyHolidaysFlow : (CalendarDateRange) -> xo.i_2<e_2<f_2>> {
    override fun invoke(range: CalendarDateRange): xo.i_2<e_2<f_2>> = xo.emptyFlow()
}
