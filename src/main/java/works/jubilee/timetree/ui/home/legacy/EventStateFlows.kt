/*
 * Acts as the shared hub for calendar change notifications. It keeps one MutableSharedFlow per
 * kind of change, internal so code in the same module can emit into it, and hands consumers
 * read-only SharedFlow views through CalendarChangeFlows. Memorial-day updates are not emitted
 * here but forwarded straight from the repository's flow.
 */
package works.jubilee.timetree.ui.home.legacy

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import works.jubilee.timetree.data.state.CalendarChangeFlows
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository

@Singleton
class EventStateFlows @Inject constructor(
    memorialdayRepository: MemorialDayRepository,
) : CalendarChangeFlows {
    /**
     * Built with no replay and no buffer, so emit suspends until every current collector has taken
     * the value, and a value emitted while nobody collects is dropped.
     */
    internal val mutableCalendarUpdatedFlow = MutableSharedFlow<Long>()
    internal val mutableCreatedEventsFlow = MutableSharedFlow<CalendarChangeFlows.NewEvent>()
    internal val mutableUpdatedEventsFlow = MutableSharedFlow<CalendarChangeFlows.UpdatedEvent>()
    internal val mutableDeletedEventsFlow = MutableSharedFlow<CalendarChangeFlows.DeletedEvent>()
    internal val mutableBulkChangeFlow = MutableSharedFlow<CalendarChangeFlows.BulkChange>()

    /**
     * asSharedFlow wraps the same flow, so collectors see exactly what the mutable one emits but
     * cannot emit themselves.
     */
    override val calendarUpdatedFlow: SharedFlow<Long> = mutableCalendarUpdatedFlow.asSharedFlow()
    override val createdEventsFlow: SharedFlow<CalendarChangeFlows.NewEvent> =
        mutableCreatedEventsFlow.asSharedFlow()
    override val updatedEventsFlow: SharedFlow<CalendarChangeFlows.UpdatedEvent> =
        mutableUpdatedEventsFlow.asSharedFlow()
    override val deletedEventsFlow: SharedFlow<CalendarChangeFlows.DeletedEvent> =
        mutableDeletedEventsFlow.asSharedFlow()
    override val bulkChangeFlow: SharedFlow<CalendarChangeFlows.BulkChange> =
        mutableBulkChangeFlow.asSharedFlow()
    override val updatedMemorialDaysFlow: Flow<Long> =
        memorialdayRepository.syncMemorialDaysFlow
}
