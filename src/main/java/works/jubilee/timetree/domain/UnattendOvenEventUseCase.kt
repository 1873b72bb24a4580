/*
 * Marks an instance's event as not attended, then refreshes that calendar's activities. execute
 * takes the single result of ObserveInstanceUseCase and unattends its event through the
 * repository. Only if that succeeds does it start a fetch that posts each activity batch to the
 * EventBus.
 */
package works.jubilee.timetree.domain

import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import org.greenrobot.eventbus.EventBus
import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.postMain

class UnattendOvenEventUseCase @Inject constructor(
    private val eventRepository: EventRepository2,
    private val eventActivityRepository: EventActivityRepository,
    private val createChildEventIfNeeded: ObserveInstanceUseCase
) : SingleUseCase<UnattendOvenEventUseCase.Params, OvenInstance> {

    private fun unattendOvenEvent(instance: OvenInstance): OvenInstance =
        instance.apply {
            // Blocks the thread until the repository answers, and a null result throws through !!,
            // which fails the Single. The instance is changed in place.
            ovenEvent = (eventRepository.unattend(instance.ovenEvent).blockingGet())!!
        }

    private fun postEventActivities(calendarId: Long) {
        // This subscription runs on its own, so the returned Single completes without waiting for
        // the activities.
        eventActivityRepository
            .fetchByCalendarId(calendarId)
            .compose(RxSchedulers.applyObservableSchedulers())
            .doOnNext { EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, it!!)) }
            .subscribe()
    }

    override fun execute(params: Params): Single<OvenInstance> =
        createChildEventIfNeeded
            .getUseCaseObservable(ObserveInstanceUseCase.ObserveInstanceParams(params.instance))
            .singleOrError()
            .map(::unattendOvenEvent)
            .doOnSuccess { postEventActivities(params.instance.calendarId) }

    data class Params(val instance: OvenInstance)
}
