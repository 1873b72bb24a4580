/*
 * Follows the latest activity badge flag from NewBadgeManager and hands each value to a
 * BadgeEnabledStateCollector, which stores it in the HomeScreenViewModel state.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager

/**
 * Mirrors the latest activity badge flag into the screen state.
 */
internal class BadgeEnabledCollectLatest(
    private val newBadgeManager: NewBadgeManager,
    private val viewModel: HomeScreenViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Because collectLatest is used, a collector call still running when a newer flag arrives
        // is cancelled, so the newest value wins.
        newBadgeManager.isLatestActivityBadgeEnabled()
            .collectLatest(BadgeEnabledStateCollector(viewModel))
    }
}
