/*
 * Writes a calendar's notifications-enabled flag and returns a SingleCalendar built from the
 * calendar and the local user's member record. Both are loaded only after the write, so the result
 * is read after the change is stored.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject
import app.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import user.UserState
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

internal class UpdateNotificationsEnabled @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val localUserRepository: UserState,
    private val calendarUserRepository: CalendarUserRepository
) : suspend (Long, Boolean) -> SingleCalendar {
    override suspend operator fun invoke(calendarId: Long, areNotificationsEnabled: Boolean): SingleCalendar {
        calendarRepository.updateNotificationsEnabled(calendarId, areNotificationsEnabled)
        // This reload must follow the write on the line above; if the two were swapped, the
        // returned SingleCalendar would be read before the new flag was stored.
        val calendar = calendarRepository.loadDomainModelAsync(calendarId)

        val userId = localUserRepository.requireUserDomainModel().id
        // The cast throws ClassCastException if the local user's record is not a RealUser.
        val calendarUser = calendarUserRepository.loadDomainModelByCalendarIdAndUserId(calendarId, userId)
            .let { it as CalendarUserDomainModel.RealUser }

        return SingleCalendar(
            calendar = calendar.toTimeTreeCalendar(),
            calendarUser = calendarUser,
            customNotificationType = calendar.customNotificationType
        )
    }
}
