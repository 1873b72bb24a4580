/*
 * Syncs one calendar after a push message by sending a single batch API request and passing each
 * successful sub-response to the repository that owns that kind of data. The calendars request is
 * added first, and the labels, calendar users, events and event activities requests follow only
 * when their repository gives a since marker. Responses are matched to requests by position. Each
 * parsed, non-empty result triggers side effects: EventBus posts, a widget refresh, gift
 * notification updates or a read-marker sync. The returned Completable fails unless every request
 * in the batch is counted as a success.
 */
package works.jubilee.timetree.domain

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.oven.CalendarActivities
import app.oven.CalendarDeselected
import app.oven.CalendarIdState
import app.oven.CalendarRef
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.application.push.PushMessage
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.domain.gift.GiftNotificationScheduler2
import works.jubilee.timetree.net.ApiResponse
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.net.request.CalendarUsersRequest
import works.jubilee.timetree.net.request.CalendarsRequest
import works.jubilee.timetree.net.request.EventActivitiesGetRequest
import works.jubilee.timetree.net.request.EventsRequest
import works.jubilee.timetree.net.request.LabelsSinceRequest
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository3
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.label.LabelRepository2
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.worker.WorkScheduler

// Syncs everything that changed in a calendar since the last sync, using one batch request.
class CalendarSyncPushHandler @Inject constructor(
    private val context: Context,
    private val queueableJobs: WorkScheduler,
    private val calendarRepository: CalendarRepository,
    private val eventRepository: EventRepository3,
    private val eventActivityRepository: EventActivityRepository,
    private val labelRepository: LabelRepository2,
    private val calendarUserRepository: CalendarUserRepositoryImpl,
    private val appWidgetManager: AppWidgetUpdater,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    private val updateGiftNotification: GiftNotificationScheduler2,
    private val coroutineScope: CoroutineScope,
) : CompletableUseCase<PushMessage> {
    /**
     * The calendar id from the push message scopes every request except CalendarsRequest and every
     * parse call below.
     */
    override fun execute(pushMessage: PushMessage): Completable {
        val calendarId = pushMessage.calendarId
        val requestList = mutableListOf<AuthenticatedApiCall>()

        // CalendarsRequest is added unconditionally, so the batch always holds at least one
        // request.
        requestList += CalendarsRequest()

        // A null since marker adds no labels request, and the batch and the final count shrink
        // with it.
        labelRepository.getSince(calendarId)?.let {
            requestList += LabelsSinceRequest(calendarId, it)
        }

        calendarUserRepository.getSince(calendarId)?.let {
            requestList += CalendarUsersRequest(calendarId, it)
        }

        // An events request needs both a since marker and a finished initial sync; if either is
        // missing, events are left out of this batch.
        eventRepository.getSince(calendarId)
            ?.takeIf { eventRepository.isInitSyncPerformed(calendarId) }
            ?.let {
                requestList += EventsRequest(calendarId, it)
            }

        eventActivityRepository.getSince(calendarId)
            ?.takeIf { eventActivityRepository.isInitSyncPerformed(calendarId) }
            ?.let {
                requestList += EventActivitiesGetRequest(calendarId, it)
            }

        // This copy is used both to build the batch and to match results by index, so result i in
        // the response is read as the answer to request i.
        val commonSingleRequests = requestList.toList()

        // The outcome of each request is reduced to a Boolean, and only true values are kept.
        // Failure parsing, an unsuccessful response or a missing result all lower the count. For
        // example, with three requests where the labels parse throws, two trues remain, 2 ≠ 3, and
        // the chain ends in NoSuchElementSinceException. Empty parse results still count as true,
        // because toSingle(true) turns an empty Maybe into success.
        return BatchRequest(commonSingleRequests, true)
            .request()
            .toObservable()
            .flatMapIterable { batchResponse ->
                val results = batchResponse.getJSONArray("results")
                (0 until results.length()).map { index ->
                    commonSingleRequests[index] to ApiResponse(results.getJSONObject(index))
                }
            }
            .filter { (_, it) -> it.isSuccessful }
            .flatMapSingle { (request, response) ->
                when (request) {
                    is CalendarsRequest -> {
                        // The isNotEmpty filter turns an empty calendar list into an empty Maybe,
                        // so no CalendarDeselected events are posted.
                        calendarRepository.parseBatchCalendarResponse(response.body)
                            .filter { it.isNotEmpty() } // won't send empty results
                            .map { ovenCalendars -> ovenCalendars.map { it.id } }
                            .doOnSuccess {
                                // One CalendarDeselected is posted for each parsed calendar id.
                                it.forEach {
                                    EventBus.getDefault().postMain(CalendarDeselected(it))
                                }
                            }
                    }
                    is LabelsSinceRequest -> {
                        labelRepository.parseBatchLabelResponse(response.body, calendarId)
                            .filter { it.isNotEmpty() } // will not send empty responses
                    }
                    is CalendarUsersRequest -> {
                        calendarUserRepository.parseBatchCalendarUserResponse(response.body, calendarId)
                            .filter { it.isNotEmpty() } // will not send empty responses
                            .doOnSuccess {
                                // CalendarIdState is posted only when the parse returns at least
                                // one calendar user.
                                EventBus.getDefault().postMain(CalendarIdState(calendarId))
                            }
                    }
                    is EventsRequest -> {
                        eventRepository.parseBatchEventResponse(response.body, calendarId)
                            .filter { it.isNotEmpty() } // will not send empty responses
                            .doOnSuccess {
                                // CalendarRef is posted before the widget and gift steps, because
                                // the doOnSuccess callbacks run in the order they are chained.
                                EventBus.getDefault().postMain(CalendarRef(calendarId))
                            }
                            .doOnSuccess {
                                // The widget refresh is posted at most once per batch, as soon as
                                // any parsed event falls inside what the widget shows.
                                if (it.any { event -> appWidgetManager.needRefresh(event.recurrences, event.getDisplayStartAt(context), event.getDisplayEndAt(context)) }) {
                                    appWidgetManager.postRefresh()
                                }
                            }
                            .doOnSuccess { ovenEvents ->
                                coroutineScope.launch {
                                    // The launch returns at once, so the Rx chain does not wait
                                    // for these calls. updateGiftNotification is called once for
                                    // each parsed event.
                                    ovenEvents.forEach { _ ->
                                        updateGiftNotification(calendarId)
                                    }
                                }
                            }
                    }
                    is EventActivitiesGetRequest -> {
                        eventActivityRepository.parseBatchEventActivityResponse(response.body, calendarId)
                            .filter { it.isNotEmpty() } // will not send empty responses
                            .doOnSuccess {
                                // The parsed activity list itself is carried in the
                                // CalendarActivities event.
                                EventBus.getDefault().postMain(CalendarActivities(calendarId, it))
                            }
                            .doOnSuccess {
                                // The read-marker sync is queued only after activities were parsed
                                // and posted, and only when the list is non-empty.
                                queueableJobs.syncReadMarker(calendarId)
                            }
                    }
                    else -> {
                        // Any other request type yields an empty Maybe, which toSingle(true) later
                        // counts as a success.
                        Maybe.empty<Any>()
                    }
                }
                    .map { true }
                    .doOnError { e -> firebaseCrashlytics.get().recordException(e) }
                    .onErrorReturnItem(false)
                    .toSingle(true)
            }
            .filter { it }
            .toList()
            .filter { it.size == commonSingleRequests.size }
            .switchIfEmpty(Maybe.error(NoSuchElementSinceException()))
            .ignoreElement()
    }
}
