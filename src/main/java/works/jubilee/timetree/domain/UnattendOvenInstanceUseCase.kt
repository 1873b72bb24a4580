/*
 * Unattends an oven instance. It first runs the child-event creation use case and requires exactly
 * one emitted instance, then blocks on the repository's unattend call and stores the returned
 * event on that instance. After success it starts a separate fetch of the calendar's activities
 * and posts them to the event bus on the main thread.
 */
package works.jubilee.timetree.domain

import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import app.oven.CalendarActivities
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.postMain
import javax.inject.Inject

class UnattendOvenInstanceUseCase @Inject constructor(
    private val eventRepository: EventRepository3,
    private val eventActivityRepository: EventActivityRepository,
    private val createChildEventIfNeeded: CreateInstanceEventUseCase
) : SingleUseCase<UnattendOvenInstanceUseCase.Params, OvenInstance> {

    data class Params(val instance: OvenInstance)

    private fun publishCalendarActivities(calendarId: Long) {
        eventActivityRepository.fetchByCalendarId(calendarId)
            .compose(RxLifecycleTransformers.applyObservableSchedulers())
            .doOnNext { EventBus.getDefault().postMain(CalendarActivities(calendarId, it)) }
            .subscribe()
    }

    private fun unattendOvenEvent(instance: OvenInstance): OvenInstance {
        // The `!!` turns a null result into an exception, which fails the returned Single.
        val ovenEvent = eventRepository.unattend(instance.ovenEvent).blockingGet()!!
        instance.ovenEvent = ovenEvent
        return instance
    }

    override fun execute(params: Params): Single<OvenInstance> {
        // `singleOrError` fails if the inner use case emits no item or more than one item.
        return createChildEventIfNeeded.getUseCaseObservable(CreateInstanceEventUseCase.Params(params.instance))
            .singleOrError()
            .map { unattendOvenEvent(it) }
            .doOnSuccess { publishCalendarActivities(params.instance.calendarId) }
    }
}
