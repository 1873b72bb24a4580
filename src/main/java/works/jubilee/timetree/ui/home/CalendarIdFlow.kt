/*
 * Cold flow that maps each upstream GroupCalendar to its calendarId. Every collect starts a new
 * upstream collection through a fresh CalendarIdCollector.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.data.state.CalendarStateManager.GroupCalendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdFlow(
    private val upstream: Flow<GroupCalendar>,
) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect(CalendarIdCollector(collector))
    }
}
