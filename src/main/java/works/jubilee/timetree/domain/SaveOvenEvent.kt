/*
 * Saves an event, then fetches the activities of the calendar named in the save result and posts
 * them through postMain on the default EventBus.
 */
package works.jubilee.timetree.domain

import app.oven.CalendarActivities
import works.jubilee.timetree.util.postMain
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import javax.inject.Inject
import works.jubilee.timetree.data.repository.chat.ChatMessageRepository
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository

class SaveOvenEvent @Inject constructor(
  private val eventRepository: EventRepository3,
  private val eventActivityRepository: EventActivityRepository,
  private val chatMessageRepository: ChatMessageRepository
) : CompletableUseCase<OvenEvent> {
  override fun execute(event: OvenEvent): Completable {
    // Each step starts only after the one before succeeds. Any error ends the Completable without
    // a post, including singleOrError failing when the fetch emits zero or several items.
    // ignoreElement drops the activities, so they reach callers only through the post.
    return eventRepository.putEvent(event, false)
      .flatMap { saveEventResponse ->
        eventActivityRepository.fetchByCalendarId(saveEventResponse.first.calendarId).singleOrError()
      }
      .doOnSuccess { calendarActivities ->
        EventBus.getDefault().postMain(CalendarActivities(event.calendarId, calendarActivities))
      }
      .ignoreElement()
  }
}
