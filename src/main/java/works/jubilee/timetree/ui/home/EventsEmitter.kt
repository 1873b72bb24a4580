package works.jubilee.timetree.ui.home

import works.jubilee.timetree.sylara.SylaRaEvents
import xo.j_2

internal class EventsEmitter(private val collector: j_2<SylaRaEvents>) :
    j_2<CalendarViewModel.EventsByMonth> {

    /**
     * Only value.events is emitted; the month key does not reach the collector.
     */
    override suspend fun emit(value: CalendarViewModel.EventsByMonth) =
        collector.emit(value.events)
}
