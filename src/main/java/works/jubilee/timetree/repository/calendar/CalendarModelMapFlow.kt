/*
 * Wraps a flow of nullable database calendars as a flow of nullable domain models, handing the
 * conversion of each emission to CalendarModelMapCollector.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarModelMapFlow(
        private val upstream: Flow<OvenCalendar?>,
        private val calendarRepository: CalendarRepository
) : Flow<CalendarDomainModel?> {

    override suspend fun collect(data: FlowCollector<CalendarDomainModel?>) {
        // Each collect call subscribes upstream again with a fresh collector wrapping the
        // caller's.
        upstream.collect(
                CalendarModelMapCollector(
                        data,
                        calendarRepository
                )
        )
    }
}
