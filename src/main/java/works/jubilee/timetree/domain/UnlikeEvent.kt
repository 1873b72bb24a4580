/*
 * Unlikes a calendar event instance: the repository's unlike result replaces the instance's
 * ovenEvent, that same instance is emitted, and on completion the calendar's activities are
 * refetched and posted on the EventBus.
 */
package works.jubilee.timetree.domain

import org.greenrobot.eventbus.EventBus
import io.reactivex.Observable
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxUtils
import javax.inject.Inject

class UnlikeEvent @Inject
constructor(private val eventRepository: EventRepository2,
            private val eventActivityRepository: EventActivityRepository) : UseCase<OvenInstance, OvenInstance>() {

  override fun getUseCaseObservable(instance: OvenInstance): Observable<OvenInstance> {
    return eventRepository.unlike(instance.ovenEvent)
        .toObservable()
        .map { ovenEvent ->
          instance.ovenEvent = ovenEvent
          instance
        }.doOnComplete { fetchActivities(instance.calendarId) }
  }

  private fun fetchActivities(calendarId: Long) {
    // Fire-and-forget: the fetched activities reach listeners only through the EventBus post, on
    // the schedulers RxUtils.applyObservableSchedulers applies.
    eventActivityRepository.fetchByCalendarId(calendarId)
        .compose(RxUtils.applyObservableSchedulers())
        .doOnNext { ovenEventActivities -> EventBus.getDefault().post(EBEventActivitiesCreateOrUpdate(calendarId, ovenEventActivities)) }
        .subscribe()
  }
}
