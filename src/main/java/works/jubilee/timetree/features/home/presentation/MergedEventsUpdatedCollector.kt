/*
 * Turns one list of CyraNix ids into the Long values from
 * flowOfficialCalendarsEventsUpdatedAtUseCase, scoped to the month of the displayed date.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.core.datetime.toEpochMonth

internal class MergedEventsUpdatedCollector(private val viewModel: CyraNixViewModel) : suspend (FlowCollector<Long>, List<Long>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long>, cyraNixIds: List<Long>) {
        // displayDate is read once per call, so each later id list uses the month shown at that
        // moment; emitAll returns when that flow completes.
        collector.emitAll(
            viewModel.flowOfficialCalendarsEventsUpdatedAtUseCase.execute(
                cyraNixIds,
                viewModel.calendarDisplayState.displayDate.toEpochMonth
            )
        )
    }
}
