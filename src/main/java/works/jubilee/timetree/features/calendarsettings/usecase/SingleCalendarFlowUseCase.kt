/*
 * Builds a stream of SingleCalendar values for the calendar selected in the state manager, pairing
 * that calendar with the local user's own calendar-user record in it. Each new calendar id cancels
 * the previous work and starts again. The local user id is looked up, then the calendar flow and
 * that user's calendar-user flow are combined. A value is emitted whenever either of them emits.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject
import app.calendar2.CalendarRepository
import calendaruser.CalendarUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import app.user.LocalUserProvider as LocalUserRepository
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar

class SingleCalendarFlowUseCase @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: LocalUserRepository
) {
    operator fun invoke(): Flow<SingleCalendar> {
        return calendarDisplayState.calendarIdFlow.transformLatest { calendarId ->
            val id = localUserRepository.requireUserDomainModel().id
            // Both sources drop nulls, so nothing is emitted until the calendar and the user's
            // record in it both exist; combine then rebuilds SingleCalendar from the latest of
            // each.
            emitAll(combine(
                calendarRepository.getCalendarFlow(calendarId).filterNotNull(),
                calendarUserRepository
                    .getFlowByCalendarIdAndUserId(
                        calendarId,
                        id
                    ).filterNotNull()
            ) { calendarDomainModel: CalendarDomainModel, calendarUserDomainModel: CalendarUserDomainModel.RealUser ->
                SingleCalendar(
                    timetreeCalendar = calendarDomainModel.toTimeTreeCalendar(),
                    calendarUserDomainModel = calendarUserDomainModel,
                    customNotificationType = calendarDomainModel.customNotificationType
                )
            })
        }
    }
}
