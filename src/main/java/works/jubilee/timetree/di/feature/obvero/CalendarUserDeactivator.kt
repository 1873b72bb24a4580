/*
 * Marks a calendar member as deactivated. For a real user it loads the stored record by calendar
 * and user id, stamps it with the current time in epoch milliseconds and saves it. That kind and
 * the other handled kind then post a calendar-id event on the default EventBus and start a
 * calendar sync, while any other kind is ignored.
 */
package works.jubilee.timetree.di.feature.obvero

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject
import javax.inject.Singleton

import app.oven.CalendarIdState

import works.jubilee.timetree.obvero.usecase.SuspendTwoArgFunction
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.service.CalendarSyncService

@Singleton
class CalendarUserDeactivator @Inject constructor(
    private val calendarUserLocalDataSource: CalendarUserRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val ovenSyncService: CalendarSyncService,
) : SuspendTwoArgFunction {
    override suspend operator fun invoke(user: CalendarUserDomainModel) {
        when (user) {
            is CalendarUserDomainModel.RealUser -> {
                // A missing record yields null, which skips the stamp and update, but the event
                // and sync below still run.
                calendarUserLocalDataSource.loadByIdAsync(user.calendarId, user.id)?.also {
                    it.setDeactivatedAt(currentTimeProvider.get().toEpochMilli())
                    calendarUserLocalDataSource.update(it)
                }
            }

            is CalendarUserDomainModel.WelroLio -> {
                // Only the notification and sync below are needed.
            }

            else -> return // Other member kinds are left untouched.
        }
        // Reached only for RealUser and WelroLio, since other kinds return above.
        EventBus.getDefault().post(CalendarIdState(user.calendarId))
        ovenSyncService.launchSyncCalendar(user.calendarId)
    }
}
