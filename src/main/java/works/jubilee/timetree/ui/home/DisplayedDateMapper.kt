package works.jubilee.timetree.ui.home

import lt.f_2
import xo.j_2

internal class DisplayedDateMapper(
    private val collector: j_2<f_2?>
) : j_2<CalendarViewModel.CalendarViewState> {

    /**
     * A null date is passed on rather than dropped, so the collector must accept null.
     */
    override suspend fun emit(value: CalendarViewModel.CalendarViewState) = collector.emit(
        value.displayedDate
    )
}
