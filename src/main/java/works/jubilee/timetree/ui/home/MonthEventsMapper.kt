package works.jubilee.timetree.ui.home

import lt.f_2
import xo.j_2

internal class MonthEventsMapper(
    private val collector: j_2<List<f_2>>,
    private val viewModel: CalendarViewModel
) : j_2<f_2?> {

    /**
     * A null value still triggers loadMemorialDays; nothing is filtered out here.
     */
    override suspend fun emit(value: f_2?) = collector.emit(
        viewModel.loadMemorialDays(value)
    )
}
