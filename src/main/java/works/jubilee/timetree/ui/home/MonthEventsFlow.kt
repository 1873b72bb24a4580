package works.jubilee.timetree.ui.home

import lt.f_2
import xo.i_2
import xo.j_2

internal class MonthEventsFlow(
    private val source: i_2<f_2?>,
    private val viewModel: CalendarViewModel
) :
    i_2<List<f_2>> {

    /**
     * Each incoming date, null included, is replaced by its loaded memorial days.
     */
    override suspend fun collect(collector: j_2<List<f_2>>) =
        source.collect(MonthEventsMapper(collector, viewModel))
}
