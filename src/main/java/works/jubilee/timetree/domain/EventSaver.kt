/*
 * Saves a newly created event and changes the recurring parent event it came from. execute sends
 * local events to saveLocal, which writes to the local repository and then changes the parent. All
 * other events go to saveRemote, which creates the event, updates the parent and emits the event
 * to the caller. saveRemote then keeps working in the background: when a network is connected it
 * posts the event, syncs the parent and fetches the calendar's activities, announcing each result
 * on EventBus.
 */
package works.jubilee.timetree.domain

import app.oven.CalendarActivities
import app.oven.CategorizedEvent
import app.oven.EventError
import app.oven.EventKey
import app.oven.RecurringEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.DeviceNetworkHelper
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.hasInstances
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.db.setRecurrencesEXDateRecreate
import works.jubilee.timetree.db.setRecurrencesUntilBefore
import works.jubilee.timetree.db.setSyncCreate
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.event.EventRepository4
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.postMain

class EventSaver @Inject constructor(
    private val eventRepository: EventRepository3,
    private val localEventRepository: EventRepository4,
    private val eventActivityRepository: EventActivityRepository,
    private val deviceManager: DeviceNetworkHelper,
    private val appWidgetManager: AppWidgetUpdater,
    private val localTimeZone: DateTimeZone
) : SingleUseCase<EventSaver.Params, OvenEvent> {

    /**
     * A parent change happens only when parentEvent and parentEXDate are both non-null.
     * createAfter selects which change is made to the parent.
     */
    data class Params(
        val event: OvenEvent,
        val parentEvent: OvenEvent? = null,
        val parentEXDate: Long? = null,
        val createAfter: Boolean = false
    )

    private fun applyParentChange(params: Params): Completable {
        /**
         * Destructuring is positional, so reordering the Params properties would silently swap
         * these values.
         */
        val (_, parentEvent, parentEXDate, createAfter) = params
        if (parentEvent != null && parentEXDate != null) {
            if (createAfter) {
                parentEvent.setRecurrencesUntilBefore(parentEXDate)
                parentEvent.setRecurrencesEXDateRecreate()
                return localEventRepository.update(listOf(parentEvent))
            } else {
                // The deleted instance lasts as long as the parent: with startAt 1000 and endAt
                // 4600, duration is 3600, so parentEXDate 90000 gives the instance 90000 to 93600.
                val duration = parentEvent.endAt - parentEvent.startAt
                return localEventRepository.deleteInstance(
                    listOf(
                        OvenInstance(
                            0L,
                            parentEXDate,
                            parentEXDate + duration,
                            parentEvent
                        )
                    )
                )
            }
        }
        return Completable.complete()
    }

    private fun saveLocal(params: Params): Single<OvenEvent> {
        val event = params.event
        // defer postpones calling applyParentChange, and so its changes to the parent, until the
        // create completes. toSingleDefault turns the Completable into a Single that map can
        // replace with the event.
        return localEventRepository.create(listOf(event))
            .andThen(Completable.defer { applyParentChange(params) })
            .toSingleDefault(Unit)
            .map {
                EventBus.getDefault().postMain(
                    CategorizedEvent(event.calendarId, event.id, event.category))
                event
            }
    }

    // Emits as soon as the event is stored locally; the server sync continues in the background.
    private fun saveRemote(params: Params): Single<OvenEvent> {
        val (event, parentEvent, parentEXDate, createAfter) = params
        // This runs when saveRemote is called, not on subscription.
        event.setSyncCreate(false)
        // The inner chain is subscribed on its own, so disposing the returned Single does not stop
        // it. The emitter only passes the first success or error to the caller.
        return Single.create<OvenEvent> { emitter ->
            eventRepository.queryCreate(event).toSingleDefault(event)
                .doOnSuccess {
                    // This runs on the io thread after the create succeeds. blockingAwait makes
                    // the caller's success wait for the parent update, and a failed update becomes
                    // an error of the chain.
                    if (parentEvent != null && parentEXDate != null) {
                        if (createAfter) {
                            parentEvent.setRecurrencesUntilBefore(parentEXDate)
                            parentEvent.setRecurrencesEXDateRecreate()
                        } else {
                            parentEvent.removeDate(parentEXDate)
                        }

                        // The flag depends on whether the changed parent still has instances in
                        // the local time zone: 25 if it does, 29 if it does not.
                        if (parentEvent.hasInstances(localTimeZone)) {
                            parentEvent.setSyncStatusFlags(25)
                        } else {
                            parentEvent.setSyncStatusFlags(29)
                        }
                        eventRepository.queryUpdate(parentEvent).blockingAwait()
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { o: OvenEvent ->
                    val event_ = event
                    EventBus.getDefault().post(CategorizedEvent(
                            event_.calendarId, event_.id, event_.category))
                    appWidgetManager.refresh(event_)
                    emitter.onSuccess(o)
                }
                .doOnError { e: Throwable -> emitter.tryOnError(e) }
                .observeOn(Schedulers.io())
                .flatMapMaybe {
                    // When offline, the Maybe completes empty, so no post, parent sync or activity
                    // fetch happens.
                    if (deviceManager.isNetworkConnected()) Maybe.just(it) else Maybe.empty()
                }
                .flatMap { eventRepository.postEvent(it, false).toMaybe() }
                .doOnError { e: Throwable ->
                    EventBus.getDefault().post(
                        EventError(e, event.calendarId, event.id))
                    // Errors from every earlier step also reach here, so each one posts
                    // EventError. After the success above, tryOnError no longer reaches the
                    // caller.
                    emitter.tryOnError(e)
                }
                .doOnSuccess {
                    if (parentEvent != null && parentEXDate != null
                            && parentEvent.syncStatus == 1) {
                        // This runs only for a parent with syncStatus 1. Action 8 is pushed and
                        // action 12 is deleted, each without waiting for the result.
                        // RecurringEvent is posted either way.
                        when (parentEvent.syncAction) {
                            8 -> eventRepository.putEvent(parentEvent, true).subscribe()
                            12 -> eventRepository.deleteEvent(parentEvent).subscribe()
                        }
                        EventBus.getDefault().postMain(
                            RecurringEvent(parentEvent.calendarId, parentEvent.id))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // EventKey is posted unless createAfter is set, whether or not a parent was
                    // given.
                    if (!createAfter) {
                        EventBus.getDefault().post(
                            EventKey(it.calendarId, it.id, it.category))
                    }
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    eventActivityRepository.fetchByCalendarId(it.calendarId)
                        .singleOrError()
                        .toMaybe()
                }
                .doOnSuccess {
                    EventBus.getDefault().postMain(CalendarActivities(event.calendarId,it))
                }
                .subscribe()
        }
    }

    override fun execute(params: Params): Single<OvenEvent> {
        val event = params.event
        // isLocalEvent alone decides the path. Only the remote path refreshes app widgets or uses
        // the network.
        return if (event.isLocalEvent()) saveLocal(params) else saveRemote(params)
    }
}
