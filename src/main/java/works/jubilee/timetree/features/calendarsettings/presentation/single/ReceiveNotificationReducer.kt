/*
 * Puts the Async result of toggling notification reception into singleCalendarAsync, the same
 * field that the profile, notification type and save reducers write.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal data object ReceiveNotificationReducer : (
    State,
    Async<SingleCalendar>) -> State {
    override fun invoke(state: State, async: Async<SingleCalendar>): State {
        return state.copy(singleCalendarAsync = async)
    }
}
