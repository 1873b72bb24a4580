/*
 * Emits an instance after making sure it points at an event of its own. If the event does not
 * recur, the instance passes through unchanged. Otherwise a child event for the instance's start
 * is created through EventRepository2. Unless the event is a birthday parent, the parent then gets
 * that start added as an exception date and is saved. Finally the instance's ovenEvent is replaced
 * with the child, so the emitted value is the same instance object, now changed.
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
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.util.EventUrlHelper

class ObserveInstanceUseCase @Inject
constructor(private val eventRepository: Provider<EventRepository2>) : ObservableUseCase<OvenInstance, ObserveInstanceUseCase.ObserveInstanceParams>() {

    // With the default EVENT_ACTIVITY type the child event is created silently; with EVENT it is
    // not.
    class ObserveInstanceParams internal constructor(
        internal val instance: OvenInstance,
        internal val type: InstanceType = InstanceType.EVENT_ACTIVITY
    ) {
        internal enum class InstanceType {
            EVENT, EVENT_ACTIVITY
        }
    }

    override fun getUseCaseObservable(params: ObserveInstanceParams): Observable<OvenInstance> =
        observeInstance(params.instance, params.type)

    private fun observeInstance(
        instance: OvenInstance,
        type: ObserveInstanceParams.InstanceType
    ): Observable<OvenInstance> {
        // The fallback passed to switchIfEmpty is only subscribed when the filter drops a
        // recurring instance.
        return Single.just(instance)
            .filter { !it.ovenEvent.hasRecurrences() }
            .switchIfEmpty(
                createChildEvent(instance, type == ObserveInstanceParams.InstanceType.EVENT_ACTIVITY)
                    .flatMap { childEvent ->
                        if (!instance.ovenEvent.isBirthdayParent()) {
                            // Excludes this start from the parent's recurrence and saves the
                            // parent, so the parent does not repeat the occurrence the child now
                            // holds.
                            putInstanceEvent(instance)
                        } else {
                            Single.just(childEvent)
                        }.doOnSuccess {
                            // The saved parent returned by the put is ignored, and the instance is
                            // pointed at the child in both branches.
                            instance.ovenEvent = childEvent
                        }
                    }
                    .map { instance }
            )
            .toObservable()
    }

    @SuppressLint("CheckResult")
    private fun putInstanceEvent(instance: OvenInstance): Single<OvenEvent> = instance
        .ovenEvent
        .apply { addEXDate(instance.startAt) }
        .let {
            eventRepository.get()
                .putEvent(it, true)
        }

    private fun createChildEvent(instance: OvenInstance, silent: Boolean): Single<OvenEvent> = instance
        .ovenEvent
        .let { EventUrlHelper.createInitialChildEvent(it, instance.startAt) }
        .let {
            eventRepository.get().create(it, silent)
        }
}
