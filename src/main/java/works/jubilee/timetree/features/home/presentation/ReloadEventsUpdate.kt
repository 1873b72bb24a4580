/*
 * State reducer for setState that copies the state with only reloadEvents replaced, leaving every
 * other field as it was.
 */
package works.jubilee.timetree.features.home.presentation

internal class ReloadEventsUpdate(private val reloadEvents: Long) : (HomeScreenViewModel.HomeScreenState) -> HomeScreenViewModel.HomeScreenState {
   override operator fun invoke(state: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState {
        return state.copy(reloadEvents = reloadEvents)
    }
}
