package works.jubilee.timetree.ui.home

import Te.j_2

// Passes values downstream only while not dragging.
internal class FilterCollector(
    private val downstream: j_2<Triple<Boolean, Int, Pair<Int, Boolean>>>
) : j_2<Triple<Boolean, Int, Pair<Int, Boolean>>> {
    /**
     * Values arriving during a drag are dropped, not buffered, so downstream never sees them.
     */
    override suspend fun emit(value: Triple<Boolean, Int, Pair<Int, Boolean>>) {
        val (isDragging, _, _) = value
        if (!isDragging) {
            downstream.emit(value)
        }
    }
}
