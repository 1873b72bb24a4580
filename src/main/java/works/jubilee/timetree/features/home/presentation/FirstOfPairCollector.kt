/*
 * Adapts a collector of read-marker lists so that it receives pairs of a list and a Boolean,
 * forwarding the list and dropping the Boolean.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

internal class FirstOfPairCollector(
    private val collector: FlowCollector<List<ReadMarkerDomainModel>>,
) : FlowCollector<Pair<List<ReadMarkerDomainModel>, Boolean>> {
    override suspend fun emit(value: Pair<List<ReadMarkerDomainModel>, Boolean>) {
        collector.emit(value.first)
    }
}
