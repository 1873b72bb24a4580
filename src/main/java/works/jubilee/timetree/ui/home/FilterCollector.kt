/*
 * Used by FilteredFlow to wrap each collector, so it filters every triple arriving from upstream.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector

// Passes values downstream only while not dragging.
internal class FilterCollector(
    private val downstream: FlowCollector<Triple<Boolean, Int, Pair<Int, Boolean>>>
) : FlowCollector<Triple<Boolean, Int, Pair<Int, Boolean>>> {
    override suspend fun emit(value: Triple<Boolean, Int, Pair<Int, Boolean>>) {
        // Only the first component decides; the page and the pair are passed on unchanged.
        val (isDragging, _, _) = value
        if (!isDragging) {
            downstream.emit(value)
        }
    }
}
