/*
 * Keeps the view model's latest activity badge flag in step with NewBadgeManager. With
 * collectLatest, a newer value cancels any state update still running, and invoke returns only
 * when the source flow completes.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager

internal class LatestActivityBadgeCollector(
    private val newBadgeManager: NewBadgeManager,
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke() {
        newBadgeManager.isLatestActivityBadgeEnabled().collectLatest { enabled ->
            BadgeEnabledUpdater(viewModel).invoke(enabled)
        }
    }
}
