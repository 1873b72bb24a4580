package works.jubilee.timetree.ui.home

import works.jubilee.timetree.sylara.SylaRaEvents
import xo.i_2
import xo.j_2

internal class EventsFlow(private val source: i_2<CalendarViewModel.EventsByMonth>) :
    i_2<SylaRaEvents> {

    /**
     * Unwraps each month entry to its events; monthPosition is dropped.
     */
    override suspend fun collect(collector: j_2<SylaRaEvents>) =
        source.collect(EventsEmitter(collector))
}
