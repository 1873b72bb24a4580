/*
 * Moves the home screen to the calendar tab, setting both the current tab and the last updated tab
 * so the two stay equal after this update.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.ui.HomeTab

internal object SetCalendarTab : (HomeScreenViewModel.HomeScreenState) -> HomeScreenViewModel.HomeScreenState {
    override fun invoke(state: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState {
        return state.copy(
            currentHomeTab = HomeTab.Calendar,
            lastUpdatedHomeTab = HomeTab.Calendar,
        )
    }
}
