/*
 * Records the progress of leaving the calendar in its own state field, separate from the
 * calendar's own Async.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal data object LeaveCalendarReducer : (
    State,
    Async<Unit>) -> State {
    override fun invoke(state: State, async: Async<Unit>): State {
        return state.copy(leaveCalendar = async)
    }
}
