/*
 * Coordinates event syncing per calendar: a first full download split into time chunks, later
 * incremental syncs, uploads of pending events and uploads of imported events. syncEvent is the
 * entry point. It starts an init sync from a seed job spanning the stored start and end markers,
 * and if the server stops short, the rest becomes 90-day chunks worked forward from the earliest
 * and then backward from the latest, with progress saved in the markers. When no chunks remain,
 * syncInitIfNeeded clears the markers and calls syncEvent again, which now starts a diff sync that
 * repeats while more data or a new request is pending. The in-memory lists act as per-calendar
 * guards, so a repeated call returns or folds into a running job instead of starting a second one.
 */
package works.jubilee.timetree.service.ovensyncservices

import android.content.Context

import app.rx.AppRxSchedulers

import app.oven.EventError
import app.account.events.CalendarRefreshEvent
import app.oven.CalendarRef
import works.jubilee.timetree.constant.eventbus.EBEventUpdate

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.rx2.await

import java.util.concurrent.CancellationException

import javax.inject.Inject

import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.isSyncFail
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class OvenSyncCoordinator @Inject constructor(
    private val context: Context,
    private val schedulers: AppRxSchedulers,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val calendarRepository: CalendarRepositoryImpl,
    private val eventRepository: EventRepository2,
    private val ovenSyncEventActivityService: EventActivitySyncManager,
    private val appWidgetManager: AppWidgetRefresher,
) {
    /**
     * One unit of sync work. running marks a job a coroutine is working on, seed marks the
     * whole-range job that opens an init sync, and syncRequested records a diff request that
     * arrived while this one ran; startAt moves forward as the server reports partial progress.
     */
    private class SyncJob(
        val calendarId: Long,
        var startAt: Long,
        val endAt: Long,
        var running: Boolean = false,
        var seed: Boolean = false,
        var syncRequested: Boolean = false,
    )

    /**
     * Chunks are appended in ascending startAt order per calendar, so the forward chain reads from
     * the front and the backward chain from the back.
     */
    private val eventInitSyncJobs = mutableListOf<SyncJob>()
    /**
     * Holds at most one job per calendar, because syncEvent folds later requests into the existing
     * job's syncRequested flag.
     */
    private val eventDiffSyncJobs = mutableListOf<SyncJob>()
    /**
     * Used only as a running flag for syncPostEvent: non-empty means a post-event sync is in
     * flight.
     */
    private val postEventSyncJobs = mutableListOf<Long>()
    /**
     * Shared by syncImportedEventsForCalendar and syncPostImportedEventAsync, so the two guard
     * each other for the same calendar.
     */
    private val postImportedEventSyncJobs = mutableListOf<Long>()

    // Splits the range into 90-day jobs.
    private fun addInitSyncJobs(calendarId: Long, startAt: Long, endAt: Long) {
        /**
         * Chunks end one millisecond before the next starts, so they never overlap; e.g. startAt 0
         * and endAt 10,000,000,000 give [0, 7,775,999,999] and [7,776,000,000, 15,551,999,999],
         * the last reaching past endAt. If startAt >= endAt, nothing is added.
         */
        for (i in startAt until endAt step 7776000000L) {
            eventInitSyncJobs.add(
                SyncJob(
                    calendarId = calendarId,
                    startAt = i,
                    endAt = i + 7775999999L,
                )
            )
        }
    }

    /**
     * Runs once a calendar has no init jobs left. If either marker is stored, both are removed, so
     * the next syncEvent finds no start marker and, with since already set, picks diff sync; the
     * callback runs after that sync returns. With both markers already gone it does nothing.
     */
    private suspend fun syncInitIfNeeded(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit
    ) {
        val initStartSince = eventRepository.getInitStartSince(calendarId)
        val initEndSince = eventRepository.getInitEndSince(calendarId)

        if (initStartSince == null && initEndSince == null) {
            return
        }

        eventRepository.removeInitStartSince(calendarId)
        eventRepository.removeInitEndSince(calendarId)

        syncEvent(calendarId, onSyncCalendarNotInitialized)
        onSyncCalendarNotInitialized(calendarId)
    }

    /**
     * Repeats the diff request until the server stops reporting continued and no new request was
     * folded in. The job stays in eventDiffSyncJobs throughout so syncEvent can set syncRequested
     * instead of starting a second job; a failed request just drops it.
     */
    private suspend fun runDiffSyncJob(job: SyncJob) {
        val result = try {
            Result.success(
                eventRepository.syncEvent(
                    calendarId = job.calendarId,
                    isInitSync = false,
                ).subscribeOn(schedulers.network).await()
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels, instead of becoming a
            // failed Result like other exceptions.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        val (events, _, continued) = result.getOrNull() ?: run {
            eventDiffSyncJobs.remove(job)
            return
        }

        // postRefresh is called at most once here, since any stops at the first event that needs
        // it.
        events
            .any {
                appWidgetManager.needRefresh(
                    it.recurrences,
                    it.getDisplayStartAt(context),
                    it.getDisplayEndAt(context),
                )
            }
            .takeIf { it }
            ?.run { appWidgetManager.postRefresh() }

        if (events.isNotEmpty()) {
            EventBus.getDefault().post(CalendarRef(job.calendarId))
        }

        if (!continued && !job.syncRequested) {
            eventDiffSyncJobs.remove(job)
        } else {
            // Clearing the flag before the rerun lets a request arriving during the next round
            // trip trigger one more round.
            job.syncRequested = false
            runDiffSyncJob(job)
        }
    }

    /**
     * Fetches one forward chunk from job.startAt; the result gives the events, endSince (how far
     * the server got) and whether more remains. On success it prunes covered chunks, moves the
     * start marker, then awaits the next idle chunk recursively, so a calendar's chunks are
     * fetched one at a time.
     */
    private suspend fun runInitSyncJob(
        job: SyncJob,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit
    ) {
        // retry(1) resubscribes once on error, so a forward chunk fails only after two attempts;
        // the backward chain does not retry.
        val result = try {
            Result.success(
                eventRepository.syncEvent(
                    calendarId = job.calendarId,
                    requestSince = job.startAt,
                    isInitSync = true,
                )
                    .retry(1)
                    .subscribeOn(schedulers.network)
                    .await()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        val (events, endSince, continued) = result.getOrNull() ?: run {
            // A failed chunk is left idle for the backward chain that the seed starts next.
            if (job.seed) {
                eventInitSyncJobs.remove(job)
            } else {
                job.running = false
            }
            return
        }

        // Unlike the diff and backward paths, postRefresh can be called once per matching event
        // here.
        for (event in events) {
            if (appWidgetManager.needRefresh(
                    event.recurrences,
                    event.getDisplayStartAt(context),
                    event.getDisplayEndAt(context),
                )
            ) {
                appWidgetManager.postRefresh()
            }
        }

        EventBus.getDefault().post(CalendarRef(job.calendarId))

        // The seed is always removed. If the server stopped short, the range from endSince to the
        // seed's endAt becomes 90-day chunks; if not, the calendar has no chunks and
        // syncInitIfNeeded runs below.
        if (job.seed) {
            eventInitSyncJobs.remove(job)
            if (continued) {
                addInitSyncJobs(job.calendarId, endSince, job.endAt)
            }
        } else {
            // Drops every chunk whose end the server has passed, which can include this job; e.g.
            // endSince 8,000,000,000 removes [0, 7,775,999,999].
            val futureJobs = eventInitSyncJobs
                .filter {
                    it.calendarId == job.calendarId
                        && it.endAt <= endSince
                }
            futureJobs.forEach { eventInitSyncJobs.remove(it) }

            // With nothing more on the server, this chunk and every later one are dropped; if more
            // remains and part of this chunk is left, it goes idle with startAt moved to endSince
            // so a chain picks it up again.
            if (!continued) {
                eventInitSyncJobs.remove(job)
                val futureJobs = eventInitSyncJobs
                    .filter {
                        it.calendarId == job.calendarId
                            && it.startAt > job.startAt
                    }
                futureJobs.forEach { eventInitSyncJobs.remove(it) }
            } else if (job.endAt > endSince) {
                job.running = false
                job.startAt = endSince
            }
        }

        // A filtered copy taken now; the recursive calls below change eventInitSyncJobs but not
        // this copy.
        val jobs = eventInitSyncJobs.filter { it.calendarId == job.calendarId }

        // The marker is moved only while it exists, so a later startEventInitSync resumes at the
        // earliest remaining chunk's start.
        if (jobs.isNotEmpty() && eventRepository.getInitStartSince(job.calendarId) != null) {
            eventRepository.setInitStartSince(
                calendarId = job.calendarId,
                since = jobs[0].startAt,
            )
        }

        // The elvis branch runs only when no chunk is idle, since apply returns the non-null job;
        // if chunks remain but all are running, nothing starts here.
        jobs
            .firstOrNull { !it.running }
            ?.apply {
                running = true
                runInitSyncJob(this, onSyncCalendarNotInitialized)
            } ?: run {
                if (jobs.isEmpty()) {
                    syncInitIfNeeded(job.calendarId, onSyncCalendarNotInitialized)
                }
            }

        // Only the seed opens the backward chain, from the latest idle chunk in the copy, after
        // the forward call above has returned.
        if (job.seed) {
            jobs
                .reversed()
                .firstOrNull { !it.running }
                ?.apply {
                    running = true
                    runBackwardInitSyncJob(this, onSyncCalendarNotInitialized)
                }
        }
    }

    /**
     * Works chunks from latest toward earliest, reading the second result value as startSince. A
     * failure drops every init job of the calendar, ending both chains.
     */
    private suspend fun runBackwardInitSyncJob(
        job: SyncJob,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        val result = try {
            Result.success(
                eventRepository.syncEvent(
                    calendarId = job.calendarId,
                    requestSince = job.startAt,
                    isInitSync = true,
                )
                    .subscribeOn(schedulers.network)
                    .await()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        val (events, startSince, continued) = result.getOrNull() ?: run {
            eventInitSyncJobs.removeAll { it.calendarId == job.calendarId }
            return
        }

        events
            .any {
                appWidgetManager.needRefresh(
                    it.recurrences,
                    it.getDisplayStartAt(context),
                    it.getDisplayEndAt(context),
                )
            }
            .takeIf { it }
            ?.run { appWidgetManager.postRefresh() }

        EventBus.getDefault().post(CalendarRef(job.calendarId))

        // E.g. chunk [0, 7,775,999,999] with startSince 5,000,000,000 goes idle from
        // 5,000,000,000; a startSince past endAt drops the chunk.
        if (!continued) {
            eventInitSyncJobs.remove(job)
            val futureJobs = eventInitSyncJobs
                .filter {
                    it.calendarId == job.calendarId
                        && it.startAt > job.startAt
                }
            futureJobs.forEach { eventInitSyncJobs.remove(it) }
        } else if (job.endAt >= startSince) {
            job.running = false
            job.startAt = startSince
        } else {
            eventInitSyncJobs.remove(job)
        }

        // Reversed, so jobs[0] is the latest chunk, whose endAt is stored as the end marker.
        val jobs = eventInitSyncJobs
            .filter { it.calendarId == job.calendarId }
            .reversed()

        // Moved only while the end marker exists, to the latest remaining chunk's endAt, where a
        // later init sync resumes its end.
        if (jobs.isNotEmpty() && eventRepository.getInitEndSince(job.calendarId) != null) {
            eventRepository.setInitEndSince(
                calendarId = job.calendarId,
                since = jobs[0].endAt,
            )
        }

        jobs
            .firstOrNull { !it.running }
            ?.apply {
                running = true
                runBackwardInitSyncJob(this, onSyncCalendarNotInitialized)
            } ?: run {
                if (jobs.isEmpty()) {
                    syncInitIfNeeded(job.calendarId, onSyncCalendarNotInitialized)
                }
            }
    }

    private suspend fun startEventDiffSync(calendarId: Long) {
        // Diff requests send no range, so the job spans all of Long; it is added before the
        // request so syncEvent can find it.
        val job = SyncJob(calendarId, Long.MIN_VALUE, Long.MAX_VALUE, running = true)
        eventDiffSyncJobs.add(job)
        runDiffSyncJob(job)
    }

    private suspend fun startEventInitSync(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit
    ) {
        // Stored markers resume an interrupted init; otherwise start is 0 and end is now, both
        // stored so the chains can move them.
        val startSince = eventRepository.getInitStartSince(calendarId)
            ?: eventRepository.setInitStartSince(calendarId, 0)
                .let { 0L }

        val endSince = eventRepository.getInitEndSince(calendarId)
            ?: System.currentTimeMillis().also {
                eventRepository.setInitEndSince(calendarId, it)
            }

        // Setting since here is what lets syncEvent choose diff sync once the markers are cleared
        // after init.
        if (eventRepository.getSince(calendarId) == null) {
            eventRepository.setSince(calendarId, 0L)
        }

        val job = SyncJob(calendarId, startSince, endSince, running = true, seed = true)
        eventInitSyncJobs.add(job)
        runInitSyncJob(job, onSyncCalendarNotInitialized)
    }

    private suspend fun syncImportedEventsForCalendar(calendarId: Long) {
        // Per-calendar guard. The id is removed after the response or a failed request, and
        // needMore repeats the call.
        if (postImportedEventSyncJobs.contains(calendarId)) {
            return
        }
        postImportedEventSyncJobs.add(calendarId)

        val result = try {
            Result.success(
                eventRepository
                    .syncPostImportedEvents(calendarId)
                    .subscribeOn(schedulers.network)
                    .await()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // The id is removed before the repeat call, or the guard above would return at once; a
        // failed request only removes it.
        result.getOrNull()
            ?.apply {
                val (_, needMore) = this

                postImportedEventSyncJobs.remove(calendarId)

                if (needMore) {
                    syncImportedEventsForCalendar(calendarId)
                }
            }
            ?: postImportedEventSyncJobs.remove(calendarId)
    }

    /**
     * Returns while an init sync runs for the calendar and folds into a running diff sync;
     * otherwise it awaits the whole chosen chain before returning.
     */
    suspend fun syncEvent(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        if (eventInitSyncJobs.find { it.calendarId == calendarId } != null) {
            return
        }

        eventDiffSyncJobs
            .find { it.calendarId == calendarId }
            ?.run {
                syncRequested = true
                return
            }

        val isCalendarInitStartCompleted = eventRepository.getInitStartSince(calendarId) != null

        val isCalendarInitEndCompleted = eventRepository.getInitStartSince(calendarId) != null

        // Diff sync runs only when since is stored and the start marker is absent; in every other
        // case init sync starts or resumes from the markers.
        if (
            eventRepository.getSince(calendarId) != null
            && (!isCalendarInitStartCompleted || !isCalendarInitEndCompleted)
        ) {
            startEventDiffSync(calendarId)
            return
        }

        startEventInitSync(calendarId, onSyncCalendarNotInitialized)
    }

    /**
     * Uploads pending events, then syncs activity and events for the affected calendars, repeating
     * while importCompleted is true. Offline, it only posts CalendarRef for the last used
     * calendar.
     */
    suspend fun syncPostEvent(
        isNetworkConnected: Boolean = true,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        if (!isNetworkConnected) {
            val userLastUsedCalendarId = localUserRepository.userLastUsedCalendarId
            EventBus.getDefault().post(CalendarRef(userLastUsedCalendarId))
            return
        }

        if (postEventSyncJobs.isNotEmpty()) {
            return
        }
        // Marks a post-event sync as running.
        postEventSyncJobs.add(-20L)

        val result = try {
            Result.success(
                eventRepository.syncPostEvent().subscribeOn(schedulers.network).await()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // The flag is cleared on both paths before results are handled, so the repeat call at the
        // end passes the guard.
        val (eventList, importCompleted) = result.getOrNull() ?: run {
            postEventSyncJobs.clear()
            return
        }

        postEventSyncJobs.clear()

        val calendarIdMap = mutableMapOf<Long, Boolean>()
        val activityPostCalendarIdMap = mutableMapOf<Long, Boolean>()

        // For a failed event errorText must be non-null, or !! throws. The maps serve as sets, so
        // each calendar is handled once however many events it has.
        for ((event, eventActivityPostSuccess, errorText) in eventList) {
            if (event.isSyncFail()) {
                EventBus.getDefault().post(EventError(errorText!!, event.calendarId, event.id))
                EventBus.getDefault().post(EBEventUpdate(event.calendarId, event.id))
            } else {
                calendarIdMap[event.calendarId] = true
                if (eventActivityPostSuccess) {
                    activityPostCalendarIdMap[event.calendarId] = true
                }
            }
        }

        // Activity sync covers every calendar with a successful event, but the refresh and
        // syncEvent only those whose activity post succeeded.
        for (calendarId in calendarIdMap.keys) {
            ovenSyncEventActivityService.syncEventActivity(calendarId)
        }

        for (calendarId in activityPostCalendarIdMap.keys) {
            EventBus.getDefault().post(CalendarRefreshEvent(calendarId))
            syncEvent(calendarId, onSyncCalendarNotInitialized)
        }

        if (importCompleted) {
            syncPostEvent(onSyncCalendarNotInitialized = onSyncCalendarNotInitialized)
        }
    }

    /**
     * Calendars are loaded on the database scheduler and uploaded one after another; a calendar
     * already uploading is skipped by the guard.
     */
    suspend fun syncPostImportedEvent() {
        val calendars = calendarRepository
            .loadAll()
            .subscribeOn(schedulers.database)
            .await()

        for (calendar in calendars) {
            syncImportedEventsForCalendar(calendar.id.toLong())
        }
    }

    /**
     * Same guard and repeat as syncImportedEventsForCalendar over a suspending repository call; a
     * failure gives false, so it is not repeated.
     */
    suspend fun syncPostImportedEventAsync(calendarId: Long) {
        if (postImportedEventSyncJobs.contains(calendarId)) {
            return
        }

        postImportedEventSyncJobs.add(calendarId)

        val result = try {
            Result.success(eventRepository.syncPostImportedEventsAsync(calendarId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        val needMore = result.getOrDefault(false)

        postImportedEventSyncJobs.remove(calendarId)

        if (needMore) {
            syncPostImportedEventAsync(calendarId)
        }
    }
}
