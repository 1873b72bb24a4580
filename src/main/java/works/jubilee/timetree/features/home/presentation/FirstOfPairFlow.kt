/*
 * Projects a flow of pairs, each a read-marker list with a Boolean, onto the lists alone, and
 * passes each pair to FirstOfPairCollector during collection.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

private class FirstOfPairFlow(
    private val upstream: Flow<Pair<List<ReadMarkerDomainModel>, Boolean>>,
) : Flow<List<ReadMarkerDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<ReadMarkerDomainModel>>) {
        // A pair whose Boolean alone changed still emits its list again downstream.
        upstream.collect(FirstOfPairCollector(collector))
    }
}
