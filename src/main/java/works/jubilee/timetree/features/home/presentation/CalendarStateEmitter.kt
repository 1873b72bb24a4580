/*
 * Suspending two-argument function that, given a calendar model, forwards each value of the view
 * model's observeReadMarkers flow for that model into the supplied collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class CalendarStateEmitter(private val viewModel: HomeScreenViewModel) :
    suspend (flowCollector: FlowCollector<HomeCalendarModel>, HomeCalendarModel) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<HomeCalendarModel>, model: HomeCalendarModel) {
        // emitAll collects the read-marker flow to its end, so this call returns only once that
        // flow completes.
        flowCollector.emitAll(viewModel.observeReadMarkers(model))
    }
}
