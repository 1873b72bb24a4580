/*
 * Turns notifications for one calendar on or off and returns a fresh SingleCalendar. The write
 * runs first. Only after it completes are the calendar and the local user's calendar user read, so
 * both reads come after the write.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import app.calendar2.CalendarRepository
import calendaruser.CalendarUserRepository
import javax.inject.Inject
import app.user.LocalUserProvider
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar

class UpdateNotificationsEnabledUseCase @Inject constructor(
  private val calendarRepository: CalendarRepository,
  private val localUserRepository: LocalUserProvider,
  private val calendarUserRepository: CalendarUserRepository
) : suspend (Long, Boolean) -> SingleCalendar {

  override suspend operator fun invoke(calendarId: Long, areNotificationsEnabled: Boolean): SingleCalendar {
    calendarRepository.updateNotificationsEnabled(calendarId, areNotificationsEnabled)
    // Throws NullPointerException if no calendar is found for the id after the update.
    val calendarModel = calendarRepository.loadDomainModelAsync(calendarId)!!
    val calendarUserModel = calendarUserRepository.loadDomainModelByCalendarIdAndUserId(
      calendarId,
      localUserRepository.requireUserDomainModel().id
    ) as CalendarUserDomainModel.RealUser

    // The calendar user must be a RealUser; any other subtype fails the cast above with
    // ClassCastException.
    return SingleCalendar(
      calendarModel.toTimeTreeCalendar(),
      calendarUserModel,
      calendarModel.customNotificationType
    )
  }
}
