package works.jubilee.timetree.ui.home

import xo.i_2
import xo.j_2

internal class MonthEventsLoaderFlow(
    private val source: i_2<CalendarViewModel.CalendarViewState>,
    private val viewModel: CalendarViewModel
) : i_2<CalendarViewModel.EventsByMonth> {

    /**
     * Each state becomes the events of its displayed month, either cached or freshly loaded.
     */
    override suspend fun collect(collector: j_2<CalendarViewModel.EventsByMonth>) =
        source.collect(MonthEventsLoader(collector, viewModel))
}
