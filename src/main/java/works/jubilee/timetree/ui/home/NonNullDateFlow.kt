package works.jubilee.timetree.ui.home

import xo.i_2
import xo.j_2

internal class NonNullDateFlow(private val source: i_2<CalendarViewModel.CalendarViewState>) :
    i_2<CalendarViewModel.CalendarViewState> {

    /**
     * Passes on only the states whose displayedDate is set.
     */
    override suspend fun collect(collector: j_2<CalendarViewModel.CalendarViewState>) =
        source.collect(NonNullDateFilter(collector))
}
