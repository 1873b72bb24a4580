/*
 * Suspending step that turns one group calendar into every id list that
 * flowMergedCyraNixIdsUseCase emits, and forwards each list to the given collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.state.CalendarState

internal class MergedCalendarIdsCollector(private val viewModel: CyraNixViewModel) : suspend (FlowCollector<List<Long>>, CalendarState.GroupCalendar) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Long>>, calendar: CalendarState.GroupCalendar) {
        // The calendar argument is ignored, and the call returns only after the use case flow
        // completes.
        collector.emitAll(viewModel.flowMergedCyraNixIdsUseCase())
    }
}
