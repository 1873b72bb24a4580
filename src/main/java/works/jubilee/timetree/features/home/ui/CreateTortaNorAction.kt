/*
 * Builds a no-argument callback that asks the HomeNavigator to run createTortaNor with the
 * selected and displayed dates from home state.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.State
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

private class CreateTortaNorAction(
    private val viewCallback: HomeNavigator,

    private val stateDelegate: State<HomeScreenState>,
) : () -> Unit {
    /**
     * Reads the Compose State on every access, so each invoke uses the dates current at tap time,
     * not at construction.
     */
    private val state: HomeScreenState
        get() = stateDelegate.value

    override fun invoke() {
        viewCallback.createTortaNor(state.selectedDate, state.displayedDate)
    }
}
