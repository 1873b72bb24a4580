/*
 * Saves an event with putEvent, not silent. It then fetches the activities of the calendar named
 * in the save result and posts them on the EventBus main thread before completing.
 */
package works.jubilee.timetree.domain

import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.postMain

/**
 * イベントを保存し、アクティビティを再取得するUseCase
 */
class SaveEventUseCase2 @Inject constructor(
    private val eventRepository: EventRepository2,
    private val eventActivityRepository: EventActivityRepository,
) : CompletableUseCase<OvenEvent> {

    /**
     * The fetch uses result.calendarId, but the post uses event.calendarId from the input.
     * singleOrError fails the Completable unless the fetch emits exactly one list.
     */
    override fun execute(event: OvenEvent): Completable {
        // The activity fetch is part of this chain, so a failed fetch fails the returned
        // Completable even after putEvent succeeded.
        return eventRepository
            .putEvent(event, silent = false)
            .flatMap { result ->
                eventActivityRepository
                    .fetchByCalendarId(result.calendarId)
                    .singleOrError()
            }
            .doOnSuccess { activities ->
                EventBus.getDefault()
                    .postMain(
                        EBEventActivitiesCreateOrUpdate(
                            event.calendarId,
                            activities
                        )
                    )
            }
            .ignoreElement()
    }

}
