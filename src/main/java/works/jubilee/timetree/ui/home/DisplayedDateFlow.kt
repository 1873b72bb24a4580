package works.jubilee.timetree.ui.home

import lt.f_2
import xo.i_2
import xo.j_2

internal class DisplayedDateFlow(private val source: i_2<CalendarViewModel.CalendarViewState>) :
    i_2<f_2?> {

    /**
     * Each collected state is forwarded as its displayedDate, which may be null.
     */
    override suspend fun collect(collector: j_2<f_2?>) =
        source.collect(DisplayedDateMapper(collector))
}
