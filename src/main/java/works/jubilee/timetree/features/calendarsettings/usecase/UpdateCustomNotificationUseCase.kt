/*
 * Changes a calendar's custom notification setting and returns a refreshed SingleCalendar. The
 * update call itself returns the calendar model, and only after it succeeds is the local user's
 * calendar user reloaded, so a failed update stops before any reload. Errors pass through
 * unchanged, except the invalid summary notification timezone code, which is rethrown as
 * UnrecognizedTimezone.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import app.calendar2.CalendarRepository
import calendaruser.CalendarUserRepository
import javax.inject.Inject
import javax.inject.Provider
import app.user.LocalUserProvider
import org.threeten.bp.ZoneId as ZoneId2
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar

class UpdateCustomNotificationUseCase @Inject constructor(
  private val calendarRepository: CalendarRepository,
  private val localUserRepository: LocalUserProvider,
  private val calendarUserRepository: CalendarUserRepository,
  private val zoneIdProvider: Provider<ZoneId2>

) : suspend (SingleCalendar, NotificationType?) -> SingleCalendar {
  /**
   * The caught exception is passed on as the cause of UnrecognizedTimezone or rethrown as is, so
   * nothing is lost.
   */
  @Suppress("SwallowedException")
  override suspend operator fun invoke(
    singleCalendar: SingleCalendar,
    notificationType: NotificationType?
  ): SingleCalendar {
    val calendarModel = try {
      calendarRepository.updateCustomNotification(
        singleCalendar.calendarId,
        notificationType
      )
    } catch (e: Exception) {
      // A rejected timezone is reported with the zone that was sent
      throw if (e is CommonError && e.errorCode == ApiErrorCode.INVALID_SUMMARY_NOTIFICATION_TIMEZONE) {
        // The reported zone is the one sent for a customized time; for any other type, or a null
        // one, it is the zone from zoneIdProvider.
        val dateTimeZoneId = (notificationType as? NotificationType.ReceiveAtCustomizedTime)?.dateTimeZoneId
          ?: zoneIdProvider.get().id
        UnrecognizedTimezone(dateTimeZoneId, e.code, e)
      } else {
        e
      }
    }

    // This read runs after the update; a calendar user that is not a RealUser fails the cast with
    // ClassCastException.
    val calendarUserModel = calendarUserRepository.loadDomainModelByCalendarIdAndUserId(
      singleCalendar.calendarId,
      localUserRepository.requireUserDomainModel().id,
    ) as CalendarUserDomainModel.RealUser

    // The calendar and its notification type come from the model the update returned, not from the
    // passed-in singleCalendar.
    return SingleCalendar(
      calendarModel.toTimeTreeCalendar(),
      calendarUserModel,
      calendarModel.customNotificationType
    )
  }
}
