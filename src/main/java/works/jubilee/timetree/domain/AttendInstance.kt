/*
 * Marks an event occurrence as attended: a child event is obtained through
 * CreateInstanceEventUseCase, and its ovenEvent is replaced with the repository's attend result. A
 * join analytics event is then logged, and the calendar's activities are refetched and posted to
 * the default EventBus. Each step runs only after the previous one succeeds.
 */
package works.jubilee.timetree.domain

import app.oven.CalendarActivities
import org.greenrobot.eventbus.EventBus
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.postMain

class AttendInstance @Inject constructor(
    private val eventRepository: Provider<EventRepository3>,
    private val eventActivityRepository: Provider<EventActivityRepository>,
    private val createChildEventIfNeeded: Provider<CreateInstanceEventUseCase>,
    private val eventLogger: EventLogger,
) : SingleUseCase<AttendInstance.Params, OvenInstance> {
    data class Params(
        val instance: OvenInstance,
        val refererValue: AnalyticsEvent.EventJoinEvent.EventJoinReferer,
    )

    override fun execute(params: Params): Single<OvenInstance> {
        /**
         * singleOrError fails the stream if the use case emits no item or more than one.
         */
        return createChildEventIfNeeded.get()
            .getUseCaseObservable(CreateInstanceEventUseCase.Params(params.instance))
            .singleOrError()
            .map { instance ->
                instance.apply {
                    // blockingGet waits for the attend call on whichever thread runs this map; the
                    // instance is mutated in place and passed on.
                    ovenEvent = eventRepository.get().attend(instance.ovenEvent).blockingGet()!!
                }
            }
            .doOnSuccess {
                eventLogger.logEvent(AnalyticsEvent.EventJoinEvent(params.refererValue))
            }
            .doOnSuccess {
                // Uses the calendarId of the passed-in instance; the fetch has its own
                // subscription, so the returned Single does not wait for it.
                fetchEventActivities(params.instance.calendarId)
            }
    }

    private fun fetchEventActivities(calendarId: Long) {
        eventActivityRepository.get().fetchByCalendarId(calendarId)
            .compose(RxLifecycleTransformers.applyObservableSchedulers())
            .doOnNext {
                // One CalendarActivities is posted per list the fetch emits.
                EventBus.getDefault().postMain(CalendarActivities(calendarId, it))
            }
            .subscribe()
    }
}
