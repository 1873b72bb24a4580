/*
 * Writes the Async result of a calendar-profile update into the view-model state and leaves every
 * other field unchanged.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal data object CalendarProfileEnabledReducer : (
    State,
    Async<SingleCalendar>) -> State {
    override fun invoke(state: State, async: Async<SingleCalendar>): State {
        // Loading, success and failure each replace the previous value in this field.
        return state.copy(singleCalendarAsync = async)
    }
}
