package works.jubilee.timetree.ui.home

import app.lifecycle.c_2
import works.jubilee.timetree.sylara.SylaRaEvents

internal object EventsUpdater :
    (CalendarViewModel.CalendarViewState, c_2<SylaRaEvents>) -> CalendarViewModel.CalendarViewState {

    override fun invoke(
        state: CalendarViewModel.CalendarViewState,
        monthEvents: c_2<SylaRaEvents>
    ): CalendarViewModel.CalendarViewState {
        // Replaces only events; the displayed date and all other fields carry over unchanged.
        return state.copy(events = monthEvents)
    }
}
