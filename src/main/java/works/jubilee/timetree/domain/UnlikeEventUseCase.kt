/*
 * Removes the current user's like from the event behind a calendar instance and returns that same
 * instance holding the updated event. After the unlike succeeds, it starts a separate subscription
 * that reloads the calendar's activities and posts them through EventBus, without delaying or
 * affecting the returned result.
 */
package works.jubilee.timetree.domain

import org.greenrobot.eventbus.EventBus
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain

class UnlikeEventUseCase @Inject constructor(
    private val eventRepository: EventRepository2,
    private val eventActivityRepository: EventActivityRepository
) : SingleUseCase<UnlikeEventUseCase.Params, OvenInstance> {

    data class Params(val instance: OvenInstance)

    override fun execute(params: Params): Single<OvenInstance> {
        return eventRepository.unlike(params.instance.ovenEvent)
            .map { event ->
                params.instance.setOvenEvent(event)
                params.instance
            }
            .doOnSuccess { fetchActivities(params.instance.calendarId) }
    }

    private fun fetchActivities(calendarId: Long) {
        eventActivityRepository.fetchByCalendarId(calendarId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { activities ->
                EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, activities))
            }
            .subscribe()
    }
}
