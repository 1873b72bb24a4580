package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

internal class CalendarIdFlowLambda(
        private val calendarRepository: CalendarRepository,
        private val calendarId: Long
) {

    // The trigger value is ignored; each one re-emits the calendar with calendarId.
    suspend fun invoke(
            data: FlowCollector<CalendarDomainModel?>,
            it: Number
    ) {
        // Suspends for as long as the observed flow runs; if it never completes, this never
        // returns.
        data.emitAll(calendarRepository.observeCalendar(calendarId))
    }
}
