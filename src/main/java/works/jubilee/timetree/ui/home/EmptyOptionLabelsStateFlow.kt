package works.jubilee.timetree.ui.home

import lt.f_2
import n2.d_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * The range is ignored, and emptyFlow() returns no option-label maps.
 */
internal object EmptyOptionLabelsStateFlow : (CalendarDateRange) -> xo.i_2<s.a_2<f_2, d_2>> {
    override fun invoke(range: CalendarDateRange): xo.i_2<s.a_2<f_2, d_2>> = xo.emptyFlow()
}
