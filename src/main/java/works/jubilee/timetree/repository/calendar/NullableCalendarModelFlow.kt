/*
 * A flow adapter: collecting it collects the upstream nullable-calendar flow through a mapping
 * collector, so each calendar arrives as a domain model and each null stays null.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/** Subscribing forwards the upstream through a [NullableCalendarModelCollector]. */
internal class NullableCalendarModelFlow(
    private val upstream: Flow<OvenCalendar?>,
    private val repository: CalendarRepositoryImpl
) : Flow<CalendarDomainModel?> {
    override suspend fun collect(collector: FlowCollector<CalendarDomainModel?>) {
        // A new wrapper is built per collect call.
        upstream.collect(NullableCalendarModelCollector(collector, repository))
    }
}
