/*
 * Reacts to the home drawer's state by notifying both view models when it is open and only the
 * headline view model when it is closed.
 */
package works.jubilee.timetree.features.home.ui

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DrawerStateObserver(
    private val viewModel: HomeScreenViewModel,
    private val headlineViewModel: HomeHeadlineViewModel,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Open is checked first, so when isOpen holds the closed branch is never evaluated.
        if (viewModel.drawerState().isOpen) {
            viewModel.openedDrawer()
            headlineViewModel.openedDrawer()
        } else if (viewModel.drawerState().isClosed) {
            headlineViewModel.closedDrawer()
        }
    }
}
