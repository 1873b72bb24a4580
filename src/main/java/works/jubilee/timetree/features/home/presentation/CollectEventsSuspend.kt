/*
 * Forwards every value of the view model's events flow for the given calendar into the collector,
 * suspending until that flow completes.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class CollectEventsSuspend  (
    private val viewModel: HomeScreenViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, calendar: HomeCalendarModel) {
        collector.emitAll(
            viewModel.eventsFor(
                calendar = calendar
            )
        )
    }
}
