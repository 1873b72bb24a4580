/*
 * Wraps an upstream flow of flag and calendar ID pairs so that each collection sends them through
 * the premium feature collector before the caller sees them.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiumFeatureFlow(
    private val upstream: Flow<Pair<Boolean, Long>>,
    private val viewModel: HomeScreenViewModel
) : Flow<Pair<Boolean, Long>> {

    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Long>>) {
        upstream.collect(
            PremiumFeatureCollector(
                collector,
                viewModel
            )
        )
    }
}
