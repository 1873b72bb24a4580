/*
 * Copies a flag fixed at construction into the state to decide whether the new activities section
 * is shown.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

internal class NewActivitiesSectionReducer(private val canShowNewActivitiesSection: Boolean) :
    (SingleCalendarSettingsViewModel.State) -> SingleCalendarSettingsViewModel.State {
    override fun invoke(state: SingleCalendarSettingsViewModel.State):
        SingleCalendarSettingsViewModel.State {
        return state.copy(canShowNewActivitiesSection = canShowNewActivitiesSection)
    }
}
