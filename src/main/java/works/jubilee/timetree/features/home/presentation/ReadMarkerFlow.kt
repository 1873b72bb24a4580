/*
 * Wraps a flow of marker-list and flag pairs so that collecting it applies ReadMarkerFilter. Pairs
 * with an empty list or a false flag never reach the collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

internal class ReadMarkerFlow(
    private val source: Flow<Pair<List<ReadMarkerDomainModel>, Boolean>>
) : Flow<Pair<List<ReadMarkerDomainModel>, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<ReadMarkerDomainModel>, Boolean>>) {
        source.collect(ReadMarkerFilter(collector))
    }
}
