/*
 * Likes a calendar event instance: it first passes through createChildEventIfNeeded, then each
 * emitted instance gets its ovenEvent replaced with the repository's liked event, and after
 * completion the calendar's activities are refetched and posted on the EventBus.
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

class LikeEvent @Inject
constructor(private val eventRepository: EventRepository2,
            private val eventActivityRepository: EventActivityRepository,
            private val createChildEventIfNeeded: CreateChildEventIfNeeded) : UseCase<OvenInstance, OvenInstance>() {

  override fun getUseCaseObservable(instance: OvenInstance): Observable<OvenInstance> {
    // The refetch uses the calendarId of the instance passed in and runs only on completion, so an
    // error skips it.
    return createChildEventIfNeeded.getUseCaseObservable(instance)
        .map { this.applyLike(it) }
        .doOnComplete { fetchActivities(instance.calendarId) }
  }

  private fun applyLike(instance: OvenInstance): OvenInstance {
    // blockingGet waits on the mapping thread; a failure is rethrown and ends the stream with
    // onError.
    instance.ovenEvent = eventRepository.like(instance.ovenEvent).blockingGet()
    return instance
  }

  private fun fetchActivities(calendarId: Long) {
    // The subscription is not kept, so results reach listeners only through the EventBus post.
    eventActivityRepository.fetchByCalendarId(calendarId)
        .compose(RxUtils.applyObservableSchedulers())
        .doOnNext { ovenEventActivities -> EventBus.getDefault().post(EBEventActivitiesCreateOrUpdate(calendarId, ovenEventActivities)) }
        .subscribe()
  }
}
