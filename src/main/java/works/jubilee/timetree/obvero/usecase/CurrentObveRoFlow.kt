/*
 * Exposes the member list of whichever calendar is currently selected, switching to a new
 * per-calendar member flow each time the selected calendar ID changes.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarStateManager

/**
 * 現在のカレンダーIDに対応するカレンダーメンバーのFlowを返却します。
 */
internal class CurrentObveRoFlow @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val flowMembersByCalendarId: FlowMembersByCalendarId,
) : () -> Flow<MembersByCalendarId> {
    override fun invoke(): Flow<MembersByCalendarId> {
        // transformLatest cancels collection of the previous calendar's members when a new ID
        // arrives, so no stale members follow a switch.
        return calendarDisplayState.calendarIdFlow
            .transformLatest { calendarId ->
                emitAll(flowMembersByCalendarId(calendarId))
            }
    }
}
