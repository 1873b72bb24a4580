/*
 * Turns a Boolean flow into a Flow<Unit>. Each collect starts collecting the source again, and
 * wraps the downstream collector in an AlbumOnboardingCollector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AlbumOnboardingFlow(
    private val source: Flow<Boolean>,
    private val viewModel: HomeScreenViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            AlbumOnboardingCollector(collector, viewModel)
        )
    }
}
