/*
 * Gives one singleton access to calendar-related update streams. Calendar and member updates are
 * pushed into module-internal MutableSharedFlows and exposed read-only. Event updates merge two
 * repositories through CombinedUpdateFlow, and memorial-day updates pass straight through from
 * their repository.
 */
package works.jubilee.timetree.ui.home.legacy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.data.state.CalendarUpdateFlows
import works.jubilee.timetree.data.state.CalendarUpdateFlows.ObveRoUpdate
import works.jubilee.timetree.repository.event.CalendarEventRepository
import works.jubilee.timetree.repository.event.OvenEventRepository
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository

@Singleton
class CalendarUpdateSource @Inject constructor(
    memorialdayRepository: MemorialDayRepository,
    eventLocalDataSource: OvenEventRepository,
    localEventLocalDataSource: CalendarEventRepository
) : CalendarUpdateFlows {

    /**
     * With no replay or buffer, emit waits until every current collector has the value, and a
     * value emitted while no one collects is lost.
     */
    internal val mutableCalendarUpdatedFlow = MutableSharedFlow<Long>()

    override val calendarUpdatedFlow: SharedFlow<Long> = mutableCalendarUpdatedFlow.asSharedFlow()

    /**
     * combine emits nothing until both sources have emitted once. After that it emits the later
     * instant: updates at 1000 ms and 3000 ms give 3000.
     */
    override val updatedEventsFlow: Flow<Long> = CombinedUpdateFlow(
        arrayOf(
            eventLocalDataSource.updateFlow,
            localEventLocalDataSource.updateFlow
        )
    )

    override val updatedMemorialDaysFlow: Flow<Long> = memorialdayRepository.syncMemorialDaysFlow

    /**
     * This flow backs obveRoUpdatedFlow.
     */
    internal val mutableMembersUpdatedFlow = MutableSharedFlow<ObveRoUpdate>()

    override val obveRoUpdatedFlow: SharedFlow<ObveRoUpdate> =
        mutableMembersUpdatedFlow.asSharedFlow()
}
