/*
 * Saves a calendar's custom notification setting, then rebuilds a SingleCalendar from the
 * repository's returned calendar and a freshly loaded member record for the local user. A null
 * notificationType is passed to the repository unchanged. If the server rejects the summary
 * notification timezone, the error becomes UnrecognizedTimezone; every other failure propagates as
 * thrown.
 */
package works.jubilee.timetree.features.calendarsettings.usecase

import javax.inject.Inject
import javax.inject.Provider
import calendaruser.CalendarUserRepository
import app.calendar2.CalendarRepository
import org.threeten.bp.ZoneId
import app.user.LocalUserProvider as UserState
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.ApiErrorCode as ErrorCode
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar

internal class UpdateCustomNotification @Inject constructor(
    private val calendarRepository: CalendarRepository,
    private val localUserRepository: UserState,
    private val calendarUserRepository: CalendarUserRepository,
    private val zoneIdProvider: Provider<ZoneId>
) : suspend (SingleCalendar, NotificationType?) -> SingleCalendar {
    override suspend operator fun invoke(singleCalendar: SingleCalendar, notificationType: NotificationType?): SingleCalendar {
        val calendar = try {
            // The result may be null, which checkNotNull below turns into an
            // IllegalStateException.
            calendarRepository.updateCustomNotification(singleCalendar.calendarId, notificationType)
        } catch (e: Exception) {
            // A rejected timezone is reported with the requested zone, or the current zone if none was given
            if (e is CommonError && e.errorCode == ErrorCode.INVALID_SUMMARY_NOTIFICATION_TIMEZONE) {
                // The error carries the original code and exception as its cause; for example, a
                // null notificationType or any type other than ReceiveAtCustomizedTime reports
                // zoneIdProvider's zone, such as "Asia/Tokyo".
                throw UnrecognizedTimezone(
                    (notificationType as? NotificationType.ReceiveAtCustomizedTime)?.dateTimeZoneId ?: zoneIdProvider.get().id,
                    e.code,
                    e
                )
            }
            // Any other exception, including a CommonError with a different code, is rethrown
            // untouched.
            throw e
        }
        val userId = localUserRepository.requireUserDomainModel().id
        // The member record is loaded after the update succeeds; the cast throws
        // ClassCastException if it is not a RealUser.
        val calendarUser = calendarUserRepository.loadDomainModelByCalendarIdAndUserId(singleCalendar.calendarId, userId)
            .let { it as CalendarUserDomainModel.RealUser }

        return SingleCalendar(
            timetreeCalendar = checkNotNull(calendar).toTimeTreeCalendar(),
            calendarUserDomainModel = calendarUser,
            customNotificationType = calendar.customNotificationType
        )
    }
}
