/*
 * Feeds the Async result of saving settings into singleCalendarAsync, so on success the saved
 * calendar replaces the loaded one.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.Async
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewModel.State

internal data object SaveSingleCalendarSettingsReducer : (
    State,
    Async<SingleCalendar>) -> State {
    override fun invoke(state: State, async: Async<SingleCalendar>): State {
        // A failure also overwrites the field.
        return state.copy(singleCalendarAsync = async)
    }
}
