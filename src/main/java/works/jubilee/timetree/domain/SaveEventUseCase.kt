/*
 * Saves a calendar event and tells the rest of the app about it through EventBus, choosing a
 * local-only path or a remote path from whether the event is local. When a parent recurring event
 * and an exception date are given, the parent is changed too, either cut off before that date or
 * with that one occurrence removed. The local path is a single chain that finishes after the
 * database writes. The remote path emits its result once the event is stored, then carries on in
 * its own subscription to push the event to the server, sync the parent and fetch activities.
 */
package works.jubilee.timetree.domain

import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import app.oven.CategorizedEvent
import app.oven.EventError
import app.oven.EventKey
import works.jubilee.timetree.constant.eventbus.EBInstancesUpdate
import works.jubilee.timetree.application.DeviceStatus
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.setRecurrencesEXDateRecreate
import works.jubilee.timetree.db.setRecurrencesUntilBefore
import works.jubilee.timetree.db.setSyncCreate
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.postMain

class SaveEventUseCase @Inject constructor(
    private val eventRepository: EventRepository2,
    private val localEventRepository: EventRepository,
    private val eventActivityRepository: EventActivityRepository,
    private val deviceManager: DeviceStatus,
    private val appWidgetManager: AppWidgetRefresher
) : SingleUseCase<SaveEventUseCase.Params, OvenEvent> {

    /**
     * The parent fields are used only when both parentEvent and parentEXDate are non-null;
     * createAfter picks whether the parent ends before parentEXDate (true) or loses just that one
     * occurrence (false).
     */
    data class Params(
        val event: OvenEvent,
        val parentEvent: OvenEvent? = null,
        val parentEXDate: Long? = null,
        val createAfter: Boolean = false
    )

    override fun execute(params: Params): Single<OvenEvent> {
        /**
         * A local event never reaches the remote repository or the network, and a remote one never
         * uses localEventRepository.
         */
        return if (params.event.isLocalEvent()) {
            saveLocalEvent(params)
        } else {
            saveRemoteEvent(params)
        }
    }

    private fun saveLocalEvent(params: Params): Single<OvenEvent> {
        val event = params.event
        // The parent is changed only after the new event has been created, so a failed create
        // leaves the parent untouched and the error ends the Single.
        return localEventRepository.create(listOf(event))
            .andThen(applyParentRecurrence(params))
            .toSingleDefault(Unit)
            .map { notifyLocalEventCreated(event, it) }
    }

    private fun applyParentRecurrence(params: Params): Completable {
        val parent = params.parentEvent
        val parentEXDate = params.parentEXDate

        if (parent == null || parentEXDate == null) {
            return Completable.complete()
        }

        // With createAfter the parent's recurrence is cut to end before parentEXDate and its
        // exception dates are rebuilt, so the new event takes over from that date on.
        return if (params.createAfter) {
            parent.setRecurrencesUntilBefore(parentEXDate)
            parent.setRecurrencesEXDateRecreate()
            localEventRepository.update(listOf(parent))
        } else {
            // The deleted instance keeps the parent's duration: with startAt 1000 and endAt 4600
            // the span is 3600, so parentEXDate 50000 gives an instance from 50000 to 53600.
            val span = parent.endAt - parent.startAt
            val instance = OvenInstance(0L, parentEXDate, parentEXDate + span, parent)
            localEventRepository.deleteInstance(listOf(instance))
        }
    }

    private fun notifyLocalEventCreated(event: OvenEvent, result: Unit): OvenEvent {
        EventBus.getDefault().postMain(
            CategorizedEvent(event.calendarId, event.id, event.category)
        )
        return event
    }

    private fun saveRemoteEvent(params: Params): Single<OvenEvent> {
        val event = params.event
        val parentEvent = params.parentEvent
        val parentEXDate = params.parentEXDate
        val createAfter = params.createAfter
        // The create flag is cleared before the local store, so the saved copy is not marked as a
        // pending create.
        event.setSyncCreate(false)

        // Emits once the event is stored locally; the server sync keeps running in the background.
        return Single.create<OvenEvent> { emitter ->
                eventRepository.queryCreate(event)
                    .toSingleDefault(event)
                    .doOnSuccess { applyRecurrenceUpdate(parentEvent, parentEXDate, createAfter, it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { postEventCreated(event, emitter, it) }
                    .doOnError { emitError(emitter, it) }
                    .observeOn(Schedulers.io())
                    .flatMapMaybe { requireNetwork(it) }
                    .flatMap { pushEventToServer(it) }
                    .doOnError { postSaveFailure(event, emitter, it) }
                    .flatMap { syncLocalFirst(parentEvent, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { postEventChanged(createAfter, it) }
                    .observeOn(Schedulers.io())
                    .flatMap { fetchActivities(it) }
                    .doOnSuccess { activities ->
                        EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(event.calendarId, activities))
                    }
                    .subscribe()
            }
    }

    /**
     * This runs inside doOnSuccess on the io scheduler, so blockingAwait holds that worker until
     * the parent update is stored, and the caller is not signalled until then.
     */
    private fun applyRecurrenceUpdate(
        parentEvent: OvenEvent?,
        parentEXDate: Long?,
        createAfter: Boolean,
        result: OvenEvent
    ) {
        if (parentEvent == null || parentEXDate == null) return
        if (createAfter) {
            parentEvent.setRecurrencesUntilBefore(parentEXDate)
            parentEvent.setRecurrencesEXDateRecreate()
        } else {
            parentEvent.removeDate(parentEXDate)
        }
        parentEvent.setSyncStatusFlags(25)
        // If this update fails, the exception replaces the success, the caller gets the error and
        // the server push never starts.
        eventRepository.queryUpdate(parentEvent).blockingAwait()
    }

    private fun postEventCreated(
        event: OvenEvent,
        emitter: SingleEmitter<OvenEvent>,
        result: OvenEvent
    ) {
        EventBus.getDefault().post(CategorizedEvent(event.calendarId, event.id, event.category))
        appWidgetManager.refresh(event)
        // This is the point at which the caller's Single succeeds, on the main thread. The later
        // steps keep running, and any error they raise is not delivered, because tryOnError does
        // nothing once the emitter is done.
        emitter.onSuccess(result)
    }

    private fun emitError(emitter: SingleEmitter<OvenEvent>, error: Throwable) {
        emitter.tryOnError(error)
    }

    /**
     * When offline, the empty Maybe completes the rest of the chain without a server push, parent
     * sync or activity fetch.
     */
    private fun requireNetwork(event: OvenEvent): Maybe<OvenEvent> {
        return if (deviceManager.isNetworkConnected) {
            Maybe.just(event)
        } else {
            Maybe.empty()
        }
    }

    private fun pushEventToServer(event: OvenEvent): Maybe<OvenEvent> {
        return eventRepository.postEvent(event, false).toMaybe()
    }

    /**
     * Errors from the local create or the parent update also pass through here, so an EventError
     * is posted for them too, besides failures of the server push.
     */
    private fun postSaveFailure(
        event: OvenEvent,
        emitter: SingleEmitter<OvenEvent>,
        error: Throwable
    ) {
        EventBus.getDefault().post(EventError(error, event.calendarId, event.id))
        emitter.tryOnError(error)
    }

    private fun syncLocalFirst(
        parentEvent: OvenEvent?,
        result: OvenEvent
    ): Maybe<OvenEvent> {
        // The parent is pushed to the server only when its syncStatus is 1. The new event, not the
        // server's reply for the parent, is passed on.
        if (parentEvent != null && parentEvent.syncStatus == 1) {
            return eventRepository.putEvent(parentEvent, true)
                .doOnSuccess { postEventSynced(parentEvent, it) }
                .flatMapMaybe { Maybe.just(result) }
        }
        return Maybe.just(result)
    }

    private fun postEventSynced(parentEvent: OvenEvent, result: OvenEvent) {
        EventBus.getDefault().postMain(EBInstancesUpdate(parentEvent.calendarId, parentEvent.id))
    }

    private fun postEventChanged(createAfter: Boolean, result: OvenEvent) {
        // When createAfter is set, no EventKey is posted for the new event.
        if (!createAfter) {
            EventBus.getDefault().post(EventKey(result.calendarId, result.id, result.category))
        }
    }

    /**
     * singleOrError makes this fail unless the fetch emits exactly one list.
     */
    private fun fetchActivities(result: OvenEvent) =
        eventActivityRepository.fetchByCalendarId(result.calendarId)
            .singleOrError()
            .toMaybe()
}
