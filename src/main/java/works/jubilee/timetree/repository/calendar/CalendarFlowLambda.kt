/*
 * Expands a trigger into the repository's stream of all calendars as domain models.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarFlowLambda(
        private val calendarRepository: CalendarRepository
) {

    // The trigger value is ignored; each one re-emits all calendars.
    suspend fun invoke(
            data: FlowCollector<List<CalendarDomainModel>>,
            it: Number
    ) {
        // emitAll suspends until that stream completes, forwarding each list it produces.
        data.emitAll(calendarRepository.observeAllCalendars())
    }
}
