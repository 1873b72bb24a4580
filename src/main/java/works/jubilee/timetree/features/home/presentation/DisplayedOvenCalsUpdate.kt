/*
 * Ignores the given list and always yields the UPDATE_DISPLAYED_OVEN_CALS reload event.
 */
package works.jubilee.timetree.features.home.presentation

internal class DisplayedOvenCalsUpdate() {
   suspend operator fun invoke(list:  List<Long>): HomeScreenViewModel.ReloadEvent {
        return HomeScreenViewModel.ReloadEvent("UPDATE_DISPLAYED_OVEN_CALS")
    }
}
