/*
 * A suspending collector block that, for any received Long, forwards every emission of the
 * repository's all-calendars flow to its receiver collector.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * Re-emits everything from [CalendarRepositoryImpl.watchAllCalendars] for each incoming value.
 */
internal class EmitInstancesLambda(
    private val repository: CalendarRepositoryImpl
) : suspend FlowCollector<List<CalendarDomainModel>>.(Long) -> Unit {
    override suspend fun invoke(scope: FlowCollector<List<CalendarDomainModel>>, value: Long) {
        // The received value is ignored, and emitAll suspends until that flow completes.
        scope.emitAll(repository.watchAllCalendars())
    }
}
