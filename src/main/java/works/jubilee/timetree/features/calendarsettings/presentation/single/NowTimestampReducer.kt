/*
 * Stamps the state with a timestamp supplied at construction, so the reducer never reads the clock
 * itself.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

internal class NowTimestampReducer(private val now: Long) :
    (SingleCalendarSettingsViewModel.State) -> SingleCalendarSettingsViewModel.State {
    override fun invoke(state: SingleCalendarSettingsViewModel.State): SingleCalendarSettingsViewModel.State {
        return state.copy(nowTimestamp = now)
    }
}
