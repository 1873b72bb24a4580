package works.jubilee.timetree.ui.home

import Te.j_2

internal class DraggingCollector(
    private val downstream: j_2<Boolean>,
) : j_2<HomeMonthlyCalendarViewModel.State> {
    override suspend fun emit(value: HomeMonthlyCalendarViewModel.State) {
        // Forwards only the dragging flag; repeated equal values pass through too.
        downstream.emit(value.isDragging)
    }
}
