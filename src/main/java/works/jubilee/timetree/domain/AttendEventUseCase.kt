/*
 * Marks an event instance as attended and returns the updated instance. The instance is first
 * passed through the ObserveInstanceUseCase provider, and its event is then sent to the
 * repository's attend call. After that succeeds, a join analytics event is logged and a refresh of
 * the calendar's activities is started. The refresh runs in its own subscription, so the returned
 * Single does not wait for it and is not failed by it.
 */
package works.jubilee.timetree.domain

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain

class AttendEventUseCase @Inject constructor(
    private val eventRepository: Provider<EventRepository2>,
    private val eventActivityRepository: Provider<EventActivityRepository>,
    private val createChildEventIfNeeded: Provider<ObserveInstanceUseCase>,
    private val eventLogger: EventLogger,
) : SingleUseCase<AttendEventUseCase.Params, OvenInstance> {

    override fun execute(params: Params): Single<OvenInstance> {
        // singleOrError fails the Single unless the observable emits exactly one instance. Inside
        // map, blockingGet blocks that thread until attend finishes, and an attend error fails the
        // Single.
        return createChildEventIfNeeded.get()
            .getUseCaseObservable(ObserveInstanceUseCase.ObserveInstanceParams(params.instance))
            .singleOrError()
            .map { instance ->
                instance.ovenEvent =
                    eventRepository.get().attend(instance.ovenEvent).blockingGet()
                // This is the same instance object, now holding the attended event.
                instance
            }
            .doOnSuccess {
                // This runs only after attend succeeds, and logs the caller's referer.
                eventLogger.logEvent(AnalyticsEvent.EventJoin(params.refererValue))
            }
            .doOnSuccess { fetchActivities(params.instance.calendarId) }
    }

    /**
     * The fetch uses params.instance.calendarId, which is the calendar of the input instance.
     */
    private fun fetchActivities(calendarId: Long) {
        // The schedulers come from applyObservableSchedulers. Each emitted activity list is posted
        // with postMain as an EBEventActivitiesCreateOrUpdate for this calendar.
        eventActivityRepository.get()
            .fetchByCalendarId(calendarId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { activities ->
                EventBus.getDefault()
                    .postMain(
                        EBEventActivitiesCreateOrUpdate(
                            calendarId,
                            activities,
                        )
                    )
            }
            .subscribe()
    }

    data class Params(
        val instance: OvenInstance,
        val refererValue: AnalyticsEvent.EventJoin.EventJoinReferer,
    )
}
