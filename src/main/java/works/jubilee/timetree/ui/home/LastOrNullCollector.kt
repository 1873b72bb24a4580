/*
 * Collector that turns each emitted list into its last element, or null when the list is empty.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

class LastOrNullCollector<T>(private val downstream: FlowCollector<T?>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        downstream.emit(value.lastOrNull())
    }
}
