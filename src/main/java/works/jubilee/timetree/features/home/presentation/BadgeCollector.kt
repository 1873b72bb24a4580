/*
 * Keeps the global menu badge flag in HomeState matched to the enabled flow from the badge
 * manager.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeState

suspend fun NewBadgeManager.observeGlobalMenuBadge(model: HomeScreenViewModel) {
    val flow = isGlobalMenuBadgeEnabled()
    // This runs until the flow completes or the caller's coroutine is cancelled.
    flow.collectLatest { enabled ->
        model.updateState(transform = fun HomeState.(): HomeState = copy(showGlobalMenuNewBadge = enabled))
    }
}
