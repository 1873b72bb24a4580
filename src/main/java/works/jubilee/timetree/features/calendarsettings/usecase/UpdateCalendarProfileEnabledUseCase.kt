/*
 * Switches the local user's calendar profile on or off for one calendar and returns the combined
 * SingleCalendar view. The calendar is read first and the current user's id is looked up. The
 * profile flag is then written, and the calendar user that the update returns is paired with the
 * calendar read before the write.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import app.calendar2.CalendarRepository
import calendaruser.CalendarUserRepository
import javax.inject.Inject
import app.user.LocalUserProvider
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar

class UpdateCalendarProfileEnabledUseCase @Inject constructor(
  private val calendarRepository: CalendarRepository,
  private val localUserRepository: LocalUserProvider,
  private val calendarUserRepository: CalendarUserRepository
) : suspend (Long, Boolean) -> SingleCalendar {

  override suspend operator fun invoke(calendarId: Long, isCalendarProfileEnabled: Boolean): SingleCalendar {
    // Throws NullPointerException when no calendar exists for the id, before any update is sent.
    val calendarModel = calendarRepository.loadDomainModelAsync(calendarId)!!
    val currentUser = localUserRepository.requireUserDomainModel()
    // The repository returns the updated calendar user directly
    val calendarUserModel = calendarUserRepository.updateCalendarUserProfileEnabled(
      calendarId,
      currentUser.id,
      isCalendarProfileEnabled
    ) as CalendarUserDomainModel.RealUser

    // The user part must be a RealUser; any other subtype returned by the update fails the cast
    // above with ClassCastException.
    return SingleCalendar(
      calendarModel.toTimeTreeCalendar(),
      calendarUserModel,
      calendarModel.customNotificationType
    )
  }
}
