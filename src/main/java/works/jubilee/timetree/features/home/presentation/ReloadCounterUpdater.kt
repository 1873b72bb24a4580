/*
 * Raises the state's reload event count to a given count and never lowers it.
 */
package works.jubilee.timetree.features.home.presentation

internal class ReloadCounterUpdater(private val viewModel: HomeScreenViewModel) {
    suspend operator fun invoke(count: Long) {
        val state = viewModel.awaitState()
        
        // Only a strictly larger count is written. With state 3 and count 2 or 3, the state stays
        // as it is.
        if (state.reloadEvents < count) viewModel.setState { withReloadEvents(count, it) }
    }

    private fun withReloadEvents(reloadEvents: Long, state: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState {
        return state.copy(reloadEvents = reloadEvents)
    }
}
