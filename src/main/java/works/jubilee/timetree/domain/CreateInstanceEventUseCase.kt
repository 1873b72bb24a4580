/*
 * Turns one occurrence of an event into an event of its own. If the parent event does not repeat,
 * the instance is emitted unchanged. Otherwise a child event is created at the instance's start,
 * and the parent gets an exclusion date for that start and is saved. The instance is then pointed
 * at the child and emitted as a single-item Observable for the use-case base class.
 */
package works.jubilee.timetree.domain

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.addEXDate
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.util.EventFactory

class CreateInstanceEventUseCase @Inject constructor(
    private val eventRepository: Provider<EventRepository3>,
) : DisposableUseCase<OvenInstance, CreateInstanceEventUseCase.Params>() {

    @SuppressLint("CheckResult")
    private fun putEventWithExclusion(instance: OvenInstance): Single<OvenEvent> {
        val event = instance.ovenEvent

        // The parent is changed in place, so the series no longer yields this occurrence, which
        // the child event now stands for.
        event.addEXDate(instance.startAt)

        return eventRepository.get().putEvent(event, true)
    }

    private fun createChildEvent(instance: OvenInstance, silent: Boolean): Single<OvenEvent> {
        val event = instance.ovenEvent

        val childEvent = EventFactory
            .createInitialChildEvent(event, instance.startAt)

        return eventRepository.get()
            .create(childEvent, silent)
    }

    private fun createInstanceObservable(instance: OvenInstance, type: Params.InstanceType): Observable<OvenInstance> {
        return Single.just(instance)
            .filter {
                // Keep the instance as is only if its oven event has no recurrences
                it.ovenEvent.hasRecurrences().not()
            }
            .switchIfEmpty(
                createChildEvent(instance, silent = type == Params.InstanceType.EVENT_ACTIVITY)
                    .flatMap { childEvent ->
                        putEventWithExclusion(instance)
                            .doOnSuccess {
                                // update event object
                                instance.ovenEvent = childEvent
                            }
                    }
                    .map {
                        // The saved parent returned by the put is dropped, and the same instance,
                        // now holding the child event, is emitted.
                        instance
                    }
            ).toObservable()
    }

    override fun getUseCaseObservable(
        params: Params,
    ): Observable<OvenInstance> {
        return createInstanceObservable(params.instance, params.type)
    }

    class Params(
        internal val instance: OvenInstance,
        internal val type: InstanceType = InstanceType.EVENT_ACTIVITY,
    ) {
        enum class InstanceType {
            EVENT,

            EVENT_ACTIVITY,
        }
    }
}
