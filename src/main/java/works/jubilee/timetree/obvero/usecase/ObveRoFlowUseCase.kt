/*
 * Exposes the members of whichever calendar CalendarState currently reports, switching the source
 * flow each time calendarIdFlow emits a new ID.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.data.state.CalendarState

/**
 * 現在のカレンダーIDに対応するカレンダーメンバーのフローを返すユースケースです．
 */
class ObveRoFlowUseCase @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val flowMembersByCalendarId: MembersByCalendarIdUseCase
) : () -> Flow<MembersByCalendarId> {
    override fun invoke(): Flow<MembersByCalendarId> = this.calendarDisplayState
        .calendarIdFlow
        .transformLatest {
            // transformLatest cancels the previous calendar's member flow on every new ID, so
            // members of a calendar that is no longer current are not emitted after a switch.
            emitAll(this@ObveRoFlowUseCase.flowMembersByCalendarId(it))
        }
}
