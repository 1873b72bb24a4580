/*
 * Passes a tab change on to HomeNavigator.selectTab, together with the selected and displayed
 * dates from the held screen state.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.runtime.State
import works.jubilee.timetree.features.home.presentation.HomeNavigator
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

internal class TabSelectedLambda(
    private val viewCallback: HomeNavigator,
    private val stateDelegate: State<HomeScreenViewModel.HomeScreenState>,
) : (HomeTab, HomeTab) -> Unit {

    override fun invoke(oldTab: HomeTab, newTab: HomeTab) {
        // The code reads State.value on every call, so each tab change sends the current dates and
        // not the dates from when this object was built.
        viewCallback.selectTab(
            oldTab = oldTab,
            newTab = newTab,
            selectedDate = stateDelegate.value.selectedDate,
            displayedDate = stateDelegate.value.displayedDate,
        )
    }
}
