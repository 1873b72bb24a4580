/*
 * Likes an event instance in three steps. The instance is first passed through
 * ObserveInstanceUseCase, then its event is replaced by the result of the repository's like call.
 * On success, a like analytics event is logged and the calendar's activities are fetched again.
 * That fetch runs in its own subscription, with each result posted as
 * EBEventActivitiesCreateOrUpdate, so the returned Single does not wait for it.
 */
package works.jubilee.timetree.domain

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import org.greenrobot.eventbus.EventBus
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain

class FetchOvenInstanceUseCase @Inject constructor(
    private val eventRepository: EventRepository2,
    private val eventActivityRepository: EventActivityRepository,
    private val createChildEventIfNeeded: ObserveInstanceUseCase,
    private val eventLogger: EventLogger
) : SingleUseCase<FetchOvenInstanceUseCase.Params, OvenInstance> {
    /**
     * singleOrError fails the Single when the observed stream ends empty or emits more than one
     * item. That failure, or one from the like call, skips logging and the activity fetch.
     */
    override fun execute(params: Params): Single<OvenInstance> {
        return createChildEventIfNeeded.getUseCaseObservable(ObserveInstanceUseCase.ObserveInstanceParams(params.instance))
            .singleOrError()
            .map { refreshOvenEvent(it) }
            .doOnSuccess { eventLogger.logEvent(AnalyticsEvent.EventLike(params.refererValue)) }
            .doOnSuccess { fetchEventActivities(params.instance.calendarId) }
    }

    // Replaces the instance's event with the one returned by the repository's like call.
    private fun refreshOvenEvent(instance: OvenInstance): OvenInstance {
        // blockingGet holds the current thread until the like call finishes and rethrows its
        // error, which map turns into an error of the Single.
        instance.ovenEvent = eventRepository.like(instance.ovenEvent).blockingGet()
        return instance
    }

    private fun fetchEventActivities(calendarId: Long) {
        eventActivityRepository.fetchByCalendarId(calendarId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { activities -> EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, activities)) }
            .subscribe()
    }

    data class Params(val instance: OvenInstance, val refererValue: AnalyticsEvent.EventLike.EventLikeReferer)
}
