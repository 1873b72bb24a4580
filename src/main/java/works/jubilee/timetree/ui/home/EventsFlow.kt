/*
 * Turns a flow of per-month event bundles into a flow of their events by collecting the source
 * through EventsEmitter.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.sylara.SylaRaEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventsFlow(private val source: Flow<CalendarViewModel.EventsByMonth>) :
    Flow<SylaRaEvents> {

    override suspend fun collect(collector: FlowCollector<SylaRaEvents>) =
        source.collect(EventsEmitter(collector))
}
