package works.jubilee.timetree.ui.home

import xo.j_2

internal class NonNullDateFilter(
    private val collector: j_2<CalendarViewModel.CalendarViewState>
) : j_2<CalendarViewModel.CalendarViewState> {

    override suspend fun emit(value: CalendarViewModel.CalendarViewState) {
        // States with a null displayedDate are dropped, not forwarded.
        if (value.displayedDate != null) collector.emit(value)
    }
}
