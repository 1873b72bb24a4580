/*
 * Builds a stream of SingleCalendar values for the displayed calendar by pairing the stored
 * calendar record with the local user's membership record in it. Each new calendar id restarts the
 * work: the local user id is read, both repository flows are combined, and each change in either
 * yields one merged SingleCalendar.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

import javax.inject.Inject

import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import app.calendar2.CalendarRepository
import app.user.LocalUserProvider
import calendaruser.CalendarUserRepository

class FlowSingleCalendar @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val calendarRepository: CalendarRepository,
    private val calendarUserRepository: CalendarUserRepository,
    private val localUserRepository: LocalUserProvider,
) {
    /**
     * The local user is looked up inside transformLatest, so it is read again for every calendar
     * id.
     */
    operator fun invoke(): Flow<SingleCalendar> =
        calendarDisplayState.calendarIdFlow.transformLatest { calendarId ->
            val userId = localUserRepository.requireUserDomainModel().id
            // combine emits only after both null-filtered flows have produced a value, so nothing
            // appears while either record is missing, and a later null keeps the last value.
            emitAll(
                combine(
                    calendarRepository.getCalendarFlow(calendarId).filterNotNull(),
                    calendarUserRepository.getFlowByCalendarIdAndUserId(calendarId, userId)
                        .filterNotNull(),
                ) { calendarDomainModel, calendarUserDomainModel ->
                    SingleCalendar(
                        calendar = calendarDomainModel.toTimeTreeCalendar(),
                        calendarUserDomainModel = calendarUserDomainModel,
                        notificationType = calendarDomainModel.customNotificationType
                    )
                }
            )
        }
}
