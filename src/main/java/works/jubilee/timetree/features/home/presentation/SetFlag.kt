/*
 * Writes its value into the initialized field of the home state, and copy leaves the other fields
 * unchanged.
 */
package works.jubilee.timetree.features.home.presentation

internal class SetFlag(val value: Boolean) : (HomeScreenViewModel.HomeScreenState) -> HomeScreenViewModel.HomeScreenState {
    override fun invoke(state: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState {
        return state.copy(initialized = value)
    }
}
