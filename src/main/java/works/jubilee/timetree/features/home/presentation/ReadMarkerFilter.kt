/*
 * Passes on a marker list and flag pair only when the list is non-empty and the flag is true. For
 * example, (emptyList, true) and (markers, false) are both dropped.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

internal class ReadMarkerFilter(
    private val unsafeFlow: FlowCollector<Pair<List<ReadMarkerDomainModel>, Boolean>>
) : FlowCollector<Pair<List<ReadMarkerDomainModel>, Boolean>> {
    override suspend fun emit(value: Pair<List<ReadMarkerDomainModel>, Boolean>) {
        val (markers, isValid) = value
        if (markers.isNotEmpty() && isValid) {
            unsafeFlow.emit(value)
        }
    }
}
