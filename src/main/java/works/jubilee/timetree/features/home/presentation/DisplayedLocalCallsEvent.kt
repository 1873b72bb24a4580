/*
 * Turns any ID list into a reload event with a fixed source tag and does not read the list.
 */
package works.jubilee.timetree.features.home.presentation

internal class DisplayedLocalCallsEvent {
    suspend operator fun invoke(cals: List<Long>): HomeScreenViewModel.ReloadEvent {
        return HomeScreenViewModel.ReloadEvent("UPDATE_DISPLAYED_LOCAL_CALS")
    }
}
