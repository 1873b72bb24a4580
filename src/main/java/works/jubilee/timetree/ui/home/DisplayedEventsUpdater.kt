/*
 * Reducer that returns a copy of the calendar view state with monthDates replaced by the given
 * async list of dates.
 */
package works.jubilee.timetree.ui.home

import com.airbnb.mvrx.Async
import org.threeten.bp.LocalDate

internal object DisplayedEventsUpdater :
    (CalendarViewModel.CalendarViewState, Async<List<LocalDate>>) -> CalendarViewModel.CalendarViewState {
    override fun invoke(
        state: CalendarViewModel.CalendarViewState,
        work: Async<List<LocalDate>>
    ): CalendarViewModel.CalendarViewState {
        return state.copy(monthDates = work)
    }
}
