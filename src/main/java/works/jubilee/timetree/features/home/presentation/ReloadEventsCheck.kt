/*
 * Awaits the current state and raises its reloadEvents to the given value; with 5 stored, 7 sets
 * 7, while 5 or 3 change nothing.
 */
package works.jubilee.timetree.features.home.presentation

internal class ReloadEventsCheck(private val viewModel: HomeScreenViewModel) {
   suspend operator fun invoke(
        reloadEvents: Long
    ): Unit {
        val state = viewModel.awaitState()
        // Only move the reload marker forward, never back
        if (state.reloadEvents < reloadEvents) {
            viewModel.setState(ReloadEventsUpdate(reloadEvents))
        }
    }
}
