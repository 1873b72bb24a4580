/*
 * Unwraps each EventsByMonth value and forwards only its events downstream, dropping the month
 * position.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.sylara.SylaRaEvents
import kotlinx.coroutines.flow.FlowCollector

internal class EventsEmitter(private val collector: FlowCollector<SylaRaEvents>) :
    FlowCollector<CalendarViewModel.EventsByMonth> {

    override suspend fun emit(value: CalendarViewModel.EventsByMonth) =
        collector.emit(value.events)
}
