/*
 * Deactivates a calendar user in a suspend call that takes the member model. For a RealUser it
 * reloads the stored record by calendar and user id, stamps it and writes it back. WelroLio
 * members get no local write. For every subtype it then posts a CalendarDeactivatedEvent on the
 * default EventBus and starts a sync of that calendar, even when no stored record was found.
 */
package works.jubilee.timetree.di.feature.obvero

import app.account.events.CalendarDeactivatedEvent
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.obvero.usecase.SuspendBinaryFunction
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository2
import works.jubilee.timetree.service.CalendarSyncService

/**
 * ユーザの退会日を設定し、「退会」を表すようにする。
 */
@Singleton
class DeactivateCalendarUserUseCase @Inject constructor(
	private val calendarUserLocalDataSource: CalendarUserRepository2,
	private val currentTimeProvider: DateTimeProvider,
	private val ovenSyncService: CalendarSyncService,
) : SuspendBinaryFunction<CalendarUserDomainModel, Unit> {

	override suspend fun invoke(user: CalendarUserDomainModel) {
		when (user) {
			is CalendarUserDomainModel.RealUser -> {
				// A null load skips the update without raising an error.
				calendarUserLocalDataSource.loadByIdAsync(user.calendarId, user.id)?.also {
					// Deactivation time is stored as epoch milliseconds from DateTimeProvider.
					it.deactivatedAt = currentTimeProvider.get().toEpochMilli()
					calendarUserLocalDataSource.update(it)
				}
			}

			is CalendarUserDomainModel.WelroLio -> Unit
		}

		// Posting after the update means subscribers that re-read local data already see
		// deactivatedAt set.
		EventBus.getDefault().post(CalendarDeactivatedEvent(user.calendarId))
		ovenSyncService.launchSyncCalendar(user.calendarId)
	}
}
