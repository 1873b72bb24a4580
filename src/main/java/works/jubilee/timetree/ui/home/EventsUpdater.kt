/*
 * Reducer that returns a copy of the calendar view state whose events field is replaced by the
 * given async month events.
 */
package works.jubilee.timetree.ui.home

import com.airbnb.mvrx.Async
import works.jubilee.timetree.sylara.SylaRaEvents

internal object EventsUpdater :
    (CalendarViewModel.CalendarViewState, Async<SylaRaEvents>) -> CalendarViewModel.CalendarViewState {

    override fun invoke(
        state: CalendarViewModel.CalendarViewState,
        monthEvents: Async<SylaRaEvents>
    ): CalendarViewModel.CalendarViewState {
        return state.copy(events = monthEvents)
    }
}
