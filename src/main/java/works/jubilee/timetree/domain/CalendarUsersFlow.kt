package works.jubilee.timetree.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.db.CalendarUser

/**
 * Emits each list of virtual members converted to calendar users.
 */
internal class CalendarUsersFlow(
    private val wellaLorFlow: Flow<List<WelroLioDomainModel>>,
    private val eventAttendeeCalendarUsers: EventAttendeeCalendarUsers,
) : Flow<List<CalendarUser>> {
    /**
     * Each collect starts its own collection of wellaLorFlow, and every emitted list is
     * converted by the collector before reaching downstream.
     */
    override suspend fun collect(collector: FlowCollector<List<CalendarUser>>) {
        wellaLorFlow.collect(
            CalendarUsersFlowCollector(
                collector = collector,
                eventAttendeeCalendarUsers = eventAttendeeCalendarUsers,
            )
        )
    }
}
