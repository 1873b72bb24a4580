package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.state.CalendarState

internal class CyraNixIdFlowCollector(private val viewModel: CyraNixViewModel) : suspend (FlowCollector<Long>, CalendarState.GroupCalendar) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long>, calendar: CalendarState.GroupCalendar) {
        // The calendar argument is unused; emitAll forwards every id and suspends until
        // cyraNixIdFlow completes.
        collector.emitAll(viewModel.calendarDisplayState.cyraNixIdFlow)
    }
}
