/*
 * Syncs one calendar after a general push by sending a single batch request and applying each
 * result through the matching repository. The request list always holds the calendars request;
 * since-requests for labels and calendar users are added when a since value is stored, and those
 * for events and event activities also need that calendar's initial sync to have run. Results are
 * paired with requests by index, parsed, and non-empty results lead to EventBus posts, a widget
 * refresh or a read-marker sync. The returned Completable fails with NoSuchElementSinceException
 * unless every batched request was applied without error.
 */
package works.jubilee.timetree.domain

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import app.oven.CalendarRef
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Provider
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.application.push.PushNotification
import works.jubilee.timetree.constant.throwable.NoSuchElementSinceException
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.BatchResponse
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.net.request.CalendarUsersSinceRequest
import works.jubilee.timetree.net.request.CalendarsRequest
import works.jubilee.timetree.net.request.EventsActivitiesRequest
import works.jubilee.timetree.net.request.EventsSinceRequest
import works.jubilee.timetree.net.request.LabelsSinceRequest
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.util.postMain
import works.jubilee.timetree.worker.WorkScheduler

class SyncPushHandler @Inject constructor(
  private val context: Context,
  private val queueableJobs: WorkScheduler,
  private val calendarRepository: CalendarRepositoryImpl,
  private val eventRepository: EventRepository2,
  private val eventActivityRepository: EventActivityRepository,
  private val labelRepository: LabelRepository,
  private val calendarUserRepository: CalendarUserRepository,
  private val appWidgetManager: AppWidgetRefresher,
  private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
) : CompletableUseCase<PushNotification.General> {
  /**
   * Builds the requests eagerly, then maps each successful batch result to true or false and
   * completes only if the count of trues equals the number of requests.
   */
  override fun execute(pushMessage: PushNotification.General): Completable {
    val calendarId = pushMessage.calendarId
    // The order of this list matters, because batch results are matched back to requests purely by
    // position.
    val requests = mutableListOf<ApiRequest>().apply {
      // Added unconditionally, so the batch is never empty.
      add(CalendarsRequest())
      // A null since value means nothing is stored for this calendar yet, so no label request is
      // sent.
      labelRepository.getSince(calendarId)?.let {
        add(LabelsSinceRequest(calendarId, it.toLong()))
      }
      calendarUserRepository.getSince(calendarId)?.let {
        add(CalendarUsersSinceRequest(calendarId, it.toLong()))
      }
      // Events are fetched incrementally only after the initial sync; before that, no events
      // request is sent even when a since value exists.
      eventRepository.getSince(calendarId)
        ?.takeIf { eventRepository.isInitSyncPerformed(calendarId) }
        ?.let {
          add(EventsSinceRequest(calendarId, it.toLong()))
        }
      eventActivityRepository.getSince(calendarId)
        ?.takeIf { eventActivityRepository.isInitSyncPerformed(calendarId) }
        ?.let {
          add(EventsActivitiesRequest(calendarId, it.toLong()))
        }
    }.toList()
    // Failed results are dropped before parsing. For each remaining result, a Maybe with a value
    // maps to true, and an empty one still yields true through toSingle(true), including unmatched
    // request types. An error is recorded to Crashlytics and yields false. For example, with five
    // requests where one result fails, only four trues remain, four differs from five, and the
    // Completable errors.
    return BatchRequest(requests, true).request().toObservable()
      .flatMapIterable { batchResponse ->
        // Results come back in the same order as the batched requests
        val results = batchResponse.getJSONArray("results")
        (0 until results.length()).map { index ->
          requests[index] to BatchResponse(results.getJSONObject(index))
        }
      }
      .filter { (_, it) -> it.isSuccessful() }
      .flatMapSingle { (request, batchResponse) ->
        when (request) {
          is CalendarsRequest -> calendarRepository.parseBatchCalendarResponse(batchResponse.body)
            .filter { it.isNotEmpty() }
            .map { it.map(OvenCalendar::getId) }
            .doOnSuccess { it.forEach { EventBus.getDefault().postMain(EBCalendarUpdate(it)) } }
          is LabelsSinceRequest -> labelRepository.parseBatchLabelResponse(
            batchResponse.body,
            calendarId
          ).filter { it.isNotEmpty() }
          is CalendarUsersSinceRequest -> calendarUserRepository.parseBatchCalendarUserResponse(
            batchResponse.body, calendarId
          ).filter { it.isNotEmpty() }
            .doOnSuccess { EventBus.getDefault().postMain(CalendarRef(calendarId)) }
          is EventsSinceRequest -> eventRepository.parseBatchEventResponse(
            batchResponse.body,
            calendarId
          )
            .filter { it.isNotEmpty() }
            .doOnSuccess { EventBus.getDefault().postMain(CalendarRef(calendarId)) }
            .doOnSuccess {
              // Refresh the widgets once if any synced event is shown there
              for (event in it) {
                // Display bounds are taken per event and passed to the refresher together with its
                // recurrences.
                val displayStartAt = event.getDisplayStartAt(context)
                val displayEndAt = event.getDisplayEndAt(context)
                // The loop stops at the first event that needs a refresh, so at most one refresh
                // is posted per sync.
                if (appWidgetManager.needRefresh(
                    event.recurrences, displayStartAt, displayEndAt
                  )
                ) {
                  appWidgetManager.postRefresh()
                  break
                }
              }
            }
          is EventsActivitiesRequest -> eventActivityRepository.parseBatchEventActivityResponse(
            batchResponse.body,
            calendarId
          )
            .filter { it.isNotEmpty() }
            .doOnSuccess {
              // Both this post and the following read-marker sync run only when the parsed
              // activity list is non-empty.
              EventBus.getDefault().postMain(EBEventActivitiesCreateOrUpdate(calendarId, it))
            }
            .doOnSuccess { queueableJobs.syncReadMarker(calendarId) }
          else -> Maybe.empty()
        }.map { true }
          .doOnError { firebaseCrashlytics.get().recordException(it) }
          .onErrorReturnItem(false)
          .toSingle(true)
      }
      .filter { it }
      .toList()
      // Completes only when every batched request was applied
      .filter { it.size == requests.size }
      .switchIfEmpty(Maybe.error(NoSuchElementSinceException()))
      .ignoreElement()
  }
}
