/*
 * Suspending effect that reads DrawerState.isOpen at the moment it is invoked and reports that
 * state to the view models.
 */
package works.jubilee.timetree.features.home.ui

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.features.home.presentation.ZalsaRaViewModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DrawerStateEffect(
    private val drawerState: DrawerState,
    private val viewModel: HomeScreenViewModel,
    private val calendarHeadlineViewModel: ZalsaRaViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the open case notifies HomeScreenViewModel; when the drawer is closed, only the
        // calendar headline view model is told.
        if (drawerState.isOpen) {
            viewModel.openedDrawer()
            calendarHeadlineViewModel.openedDrawer()
        } else {
            calendarHeadlineViewModel.closedDrawer()
        }
    }
}
