/*
 * Emits the single given calendar into the collector by wrapping it in a one-element flow and
 * forwarding that with emitAll.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.features.home.domain.HomeCalendarModel

class EmitCalendarSuspend  {
    suspend operator fun invoke(collector: FlowCollector<HomeCalendarModel>, value: HomeCalendarModel) {
        collector.emitAll(flowOf(value))
    }
}
