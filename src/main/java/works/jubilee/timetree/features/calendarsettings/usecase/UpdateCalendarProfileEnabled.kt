/*
 * Sets the local user's calendar profile flag for one calendar and returns a SingleCalendar
 * combining the calendar with that user's updated member record. The calendar is read first. The
 * flag is then written through the calendar-user repository, whose return value supplies the
 * member record.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject
import app.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.calendar.CalendarRepository
import user.UserState
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

internal class UpdateCalendarProfileEnabled @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val localUserRepository: UserState,
    private val calendarUserRepository: CalendarUserRepository
) : suspend (Long, Boolean) -> SingleCalendar {
    override suspend operator fun invoke(calendarId: Long, isCalendarProfileEnabled: Boolean): SingleCalendar {
        // This read happens before the profile update, and the returned SingleCalendar takes both
        // its calendar fields and its custom notification type from it.
        val calendar = calendarRepository.loadDomainModelAsync(calendarId)

        val userId = localUserRepository.requireUserDomainModel().id
        // The member record comes from the update's return value rather than from a separate load;
        // the unchecked cast throws ClassCastException if the result is any
        // CalendarUserDomainModel other than RealUser.
        val calendarUser = calendarUserRepository.updateCalendarUserProfileEnabled(calendarId, userId, isCalendarProfileEnabled)
            .let { it as CalendarUserDomainModel.RealUser }

        return SingleCalendar(
            timetreeCalendar = calendar.toTimeTreeCalendar(),
            calendarUserDomainModel = calendarUser,
            customNotificationType = calendar.customNotificationType
        )
    }
}
