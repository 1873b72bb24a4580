package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

/**
 * Passes a [CalendarChangeFlows.BulkChange] downstream only when one of its
 * new, updated or deleted events belongs to a calendar that [calendarId]
 * says needs an update.
 */
internal class BulkChangeMapper(
    private val upstream: Flow<CalendarChangeFlows.BulkChange>,
    private val calendarId: HomeScreenViewModel.CalendarId
) : Flow<CalendarChangeFlows.BulkChange> {
    /**
     * Each collect starts a separate upstream collection with its own filter collector, so no
     * state is shared between collectors of this flow.
     */
    override suspend fun collect(collector: FlowCollector<CalendarChangeFlows.BulkChange>) {
        upstream.collect(
            CalendarChangeFilterCollector(
                downstream = collector,
                calendarId = calendarId
            )
        )
    }
}
