package works.jubilee.timetree.ui.home

import app.lifecycle.c_2
import lt.f_2

internal object DisplayedEventsUpdater :
    (CalendarViewModel.CalendarViewState, c_2<List<f_2>>) -> CalendarViewModel.CalendarViewState {
    override fun invoke(
        state: CalendarViewModel.CalendarViewState,
        work: c_2<List<f_2>>
    ): CalendarViewModel.CalendarViewState {
        // Only monthDates changes; every other field of the state is kept as it was.
        return state.copy(monthDates = work)
    }
}
