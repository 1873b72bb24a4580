package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarStateManager

/**
 * [Flow] view that projects an upstream [Flow]`<List>` into a stream of
 * `(groupCalendar.calendarId, list.isNotEmpty())` pairs for [groupCalendar].
 */
class GroupCalendarPresenceFlow(
    private val upstream: Flow<List<*>>,
    private val groupCalendar: CalendarStateManager.GroupCalendar,
) : Flow<Pair<Long, Boolean>> {
    /**
     * Each collection subscribes to upstream afresh; each emitted list becomes one pair. For
     * example, an empty list gives (calendarId, false), and three items give (calendarId, true).
     */
    override suspend fun collect(collector: FlowCollector<Pair<Long, Boolean>>) {
        upstream.collect(
            GroupCalendarFlowCollector(
                collector = collector,
                groupCalendar = groupCalendar,
            ),
        )
    }
}
