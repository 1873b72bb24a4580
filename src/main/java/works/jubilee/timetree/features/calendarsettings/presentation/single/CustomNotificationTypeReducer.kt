/*
 * Stores the Async outcome of a custom notification type change in the state's shared calendar
 * field.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal data object CustomNotificationTypeReducer : (
    State,
    Async<SingleCalendar>) -> State {
    override fun invoke(state: State, async: Async<SingleCalendar>): State {
        // Each call overwrites the field, so the last emitted Async wins.
        return state.copy(singleCalendarAsync = async)
    }
}
