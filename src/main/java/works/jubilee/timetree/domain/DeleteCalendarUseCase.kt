/*
 * Deletes a calendar's data in a fixed order: calendar users, the calendar, its events, its event
 * activities, then its labels. Each step starts only after the previous one completes. Only when
 * every step succeeds are app widgets refreshed and notification channels synced. A failing step
 * stops the chain and skips both.
 */
package works.jubilee.timetree.domain

import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.application.notification.usecase.NotificationChannelSyncer
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class DeleteCalendarUseCase @Inject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarRepository: CalendarRepositoryImpl,
    private val calendarUserRepository: CalendarUserRepository,
    private val eventRepository: EventRepository2,
    private val eventActivityRepository: EventActivityRepository,
    private val labelRepository: LabelRepository,
    private val appWidgetManager: AppWidgetRefresher,
    private val updateNotificationChannelCommand: NotificationChannelSyncer
) : CompletableUseCase<DeleteCalendarUseCase.Params> {
    override fun execute(params: Params): Completable {

        val calendarId = params.calendarId

        return Completable
            .defer {
                // defer postpones this choice until subscription. The true branch needs a local
                // user: if there is none, getUser()!! throws inside defer and the Completable
                // errors. The false branch only clears the database.
                if (params.needDeleteRequest) calendarUserRepository.deleteAll(calendarId, localUserRepository.getUser()!!.id) else calendarUserRepository.deleteAllFromDB(calendarId)
            }
            .andThen(calendarRepository.delete(calendarId))
            .andThen(eventRepository.deleteAll(calendarId))
            .andThen(eventActivityRepository.deleteAll(calendarId))
            .andThen(labelRepository.delete(calendarId))
            .doOnComplete { appWidgetManager.postRefresh() }
            .doOnComplete { updateNotificationChannelCommand.execute() }
    }

    /**
     * needDeleteRequest picks between deleteAll with the user id and deleteAllFromDB.
     */
    data class Params(
        val calendarId: Long,
        val needDeleteRequest: Boolean,
    )
}
