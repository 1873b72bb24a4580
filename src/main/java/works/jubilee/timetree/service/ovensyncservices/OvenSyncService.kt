/*
 * Drives event synchronisation with the repository for each calendar and reports results through
 * EventBus posts and widget refreshes. syncEvent is the main entry point. It picks a differential
 * sync when a since value is stored and the init markers it reads are incomplete; otherwise it
 * starts an initial sync that walks the calendar's time range in queued chunks. The four mutable
 * lists are shared in-memory state: the two SyncJob lists serve both as queues and as the
 * in-progress guard that syncEvent checks, and the two Long lists stop a second post-event or
 * imported-event sync from starting while one runs. Each sync loops by recursion while the
 * repository reports that more data remains.
 */
package works.jubilee.timetree.service.ovensyncservices

import android.content.Context
import app.oven.CalendarEventRef
import app.oven.CalendarIdHolder
import app.oven.CalendarRef
import app.oven.EventError
import app.rx.AppRxSchedulers
import kotlinx.coroutines.rx2.await
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher as AppWidgetUpdater
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.isSyncFail
import works.jubilee.timetree.domain.gift.GiftNotificationScheduler2
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepository

class OvenSyncService @Inject constructor(
    private val context: Context,
    private val schedulers: AppRxSchedulers,
    private val localUserRepository: LocalUserRepository,
    private val calendarRepository: CalendarRepository,
    private val eventRepository: EventRepository,
    private val ovenSyncEventActivityService: EventActivitySyncer,
    private val appWidgetManager: AppWidgetUpdater,
    private val updateGiftNotification: GiftNotificationScheduler2,
) {
    /**
     * Queue of initial-sync chunks for all calendars, appended in ascending startAt order per
     * calendar; syncEvent ignores a calendar while any entry for it remains here.
     */
    private val eventInitSyncJobs = mutableListOf<SyncJob>()
    /**
     * Holds at most one diff job per calendar while it runs; a later syncEvent call for that
     * calendar only flags the existing job.
     */
    private val eventDiffSyncJobs = mutableListOf<SyncJob>()

    /**
     * Non-empty while a post-event sync is in flight; only its emptiness is read, never the stored
     * value.
     */
    private val postEventSyncJobs = mutableListOf<Long>()
    /**
     * Calendar ids with an imported-event sync in flight, shared by both imported-event paths so
     * they exclude each other per calendar.
     */
    private val postImportedEventSyncJobs = mutableListOf<Long>()

    /**
     * One chunk of a calendar's range. running marks a job already claimed by a runner so no other
     * runner picks it, seed marks the first job of an initial sync that is later replaced by
     * chunks, and syncRequested asks a diff job for one more pass.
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
     * Splits [startAt, endAt) into chunks with inclusive ends, so the last chunk may end past
     * endAt; e.g. startAt 0 and endAt 10_000_000_000 add 0..7_775_999_999 and
     * 7_776_000_000..15_551_999_999. Nothing is added when startAt >= endAt.
     */
    private fun enqueueInitSyncJobs(calendarId: Long, startAt: Long, endAt: Long) {
        // 90日ごとにジョブを分割
        (startAt until endAt step 7_776_000_000L).forEach {
            eventInitSyncJobs.add(SyncJob(calendarId, it, it + 7_775_999_999L))
        }
    }

    /**
     * Called once a calendar has no init jobs left. If either init marker is still stored, it
     * clears both, runs a sync and notifies the callback; when both are already cleared it does
     * nothing, so a second runner reaching this point repeats no work.
     */
    private suspend fun handleUninitializedCalendar(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        if (eventRepository.getInitStartSince(calendarId) == null &&
            eventRepository.getInitEndSince(calendarId) == null
        ) {
            return // すでに初期化済みの場合
        }
        // The markers must be gone before syncEvent runs, otherwise it would start another initial
        // sync instead of the diff sync.
        eventRepository.removeInitStartSince(calendarId)
        eventRepository.removeInitEndSince(calendarId)
        // 初期化完了後に差分同期を挟む
        syncEvent(calendarId, onSyncCalendarNotInitialized)
        onSyncCalendarNotInitialized(calendarId)
    }

    /**
     * Pulls the latest changes with no start point and loops on the same job by recursion while
     * more data remains or a caller asked again. The job stays queued for the whole loop, so
     * concurrent syncEvent calls only flag it.
     */
    private suspend fun runDiffSyncJob(job: SyncJob) {
        // Errors and coroutine cancellation propagate. Other exceptions end the sync and release
        // the job from the queue.
        runCatching {
            eventRepository
                .syncEvent(job.calendarId, null, false)
                .subscribeOn(schedulers.network)
                .await()
        }.onFailure {
            if (it !is Exception || it is CancellationException) throw it
            // Releasing the job lets the next syncEvent call start a fresh diff sync.
            eventDiffSyncJobs.remove(job)
        }.onSuccess { (events, _, isAdditionalSyncNeeded) ->
            // 必要に応じてウィジェットを更新
            if (events.any { event ->
                    appWidgetManager.needRefresh(
                        event.recurrences,
                        event.getDisplayStartAt(context),
                        event.getDisplayEndAt(context)
                    )
                }
            ) {
                appWidgetManager.postRefresh()
            }

            // The gift update runs once per non-empty batch, for the first event's calendar.
            events.firstOrNull()?.let { updateGiftNotification(it.calendarId) }

            if (events.isNotEmpty()) {
                EventBus.getDefault().post(CalendarRef(job.calendarId))
            }

            if (isAdditionalSyncNeeded || job.syncRequested) {
                // Cleared before recursing, so a request that arrives during the next pass
                // triggers yet another pass instead of being lost.
                job.syncRequested = false
                runDiffSyncJob(job)
            } else {
                eventDiffSyncJobs.remove(job)
            }
        }
    }

    /**
     * Syncs one initial-sync job from job.startAt with one retry, trims the queue using
     * syncedSince, then hands the next unclaimed job of the calendar to itself recursively. On
     * success, a seed job is replaced by chunks covering the rest of its range, and after the
     * forward recursion returns it starts runInitEndSyncJob on the newest unclaimed job.
     */
    private suspend fun runInitSyncJob(
        job: SyncJob,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        runCatching {
            eventRepository
                .syncEvent(job.calendarId, job.startAt, true)
                .retry(1)
                .subscribeOn(schedulers.network)
                .await()
        }.onFailure {
            if (it !is Exception || it is CancellationException) throw it
            // A failed chunk is left idle for the backward chain that the seed starts next.
            if (job.seed) {
                eventInitSyncJobs.remove(job)
            } else {
                job.running = false
            }
        }.onSuccess { (events, syncedSince, isAdditionalSyncNeeded) ->
            // 必要に応じてウィジェットを更新
            events.forEach { event ->
                if (appWidgetManager.needRefresh(
                        event.recurrences,
                        event.getDisplayStartAt(context),
                        event.getDisplayEndAt(context)
                    )
                ) {
                    appWidgetManager.postRefresh()
                }
            }

            // Posted for every successful chunk, unlike the diff path, which posts only when
            // events arrived.
            EventBus.getDefault().post(CalendarRef(job.calendarId))

            if (job.seed) {
                // シードジョブの場合はeventInitSyncJobsから除去
                eventInitSyncJobs.remove(job)
                if (isAdditionalSyncNeeded) {
                    // Only the part from where the server stopped to the seed's end is chunked.
                    enqueueInitSyncJobs(job.calendarId, syncedSince, job.endAt)
                }
            } else {
                // syncedSinceまでに完了しているジョブをeventInitSyncJobsから除去
                eventInitSyncJobs
                    .filter { it.calendarId == job.calendarId && it.endAt <= syncedSince }
                    .forEach { eventInitSyncJobs.remove(it) }
                if (!isAdditionalSyncNeeded) {
                    // 追加同期が不要な場合はジョブを除去
                    eventInitSyncJobs.remove(job)
                    // When no more data remains, later chunks of the same calendar count as
                    // covered and are dropped as well.
                    eventInitSyncJobs
                        .filter { it.calendarId == job.calendarId && it.startAt > job.startAt }
                        .forEach { eventInitSyncJobs.remove(it) }
                } else {
                    // まだ途中の場合は、syncedSinceから再開する
                    if (job.endAt > syncedSince) {
                        // When syncedSince has reached endAt, the filter above has already removed
                        // this job, so only a partly synced job is reset to resume.
                        job.running = false
                        job.startAt = syncedSince
                    }
                }
            }

            // Ascending snapshot of the calendar's remaining chunks. Its first startAt becomes the
            // stored init-start marker, which startInitSync reuses as the seed's start if the sync
            // is interrupted.
            val currentCalendarJobs = eventInitSyncJobs.filter { it.calendarId == job.calendarId }
            // 履歴の保存
            if (currentCalendarJobs.isNotEmpty() && eventRepository.getInitStartSince(job.calendarId) != null) {
                eventRepository.setInitStartSince(job.calendarId, currentCalendarJobs[0].startAt)
            }
            // 同期するものがあれば実行
            val pastJob = currentCalendarJobs.firstOrNull { !it.running }
            // pastJob can be this same job after its reset above, so a partly synced chunk
            // continues before the next chunk.
            if (pastJob != null) {
                pastJob.running = true
                runInitSyncJob(pastJob, onSyncCalendarNotInitialized) // 再帰的にキューを処理
            } else if (currentCalendarJobs.isEmpty()) { // 全て同期済みの場合
                handleUninitializedCalendar(job.calendarId, onSyncCalendarNotInitialized)
            }

            // Uses the snapshot taken before the forward recursion, picking its newest job not
            // marked running.
            if (job.seed) {
                currentCalendarJobs
                    .reversed()
                    .firstOrNull { !it.running }
                    ?.also {
                        it.running = true
                        runInitEndSyncJob(it, onSyncCalendarNotInitialized)
                    }
            }
        }
    }

    /**
     * Performs the same sync as runInitSyncJob without the retry, but walks the calendar's jobs
     * from the newest backward and maintains the init-end marker. A failure drops every queued
     * init job of the calendar; with the markers still stored, the next syncEvent call then starts
     * a new initial sync.
     */
    private suspend fun runInitEndSyncJob(
        job: SyncJob,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        runCatching {
            eventRepository
                .syncEvent(job.calendarId, job.startAt, true)
                .subscribeOn(schedulers.network)
                .await()
        }.onFailure {
            if (it !is Exception || it is CancellationException) throw it
            eventInitSyncJobs.removeAll { queued -> queued.calendarId == job.calendarId }
        }.onSuccess { (events, syncedSince, isAdditionalSyncNeeded) ->
            // 必要に応じてウィジェットを更新
            if (events.any { event ->
                    appWidgetManager.needRefresh(
                        event.recurrences,
                        event.getDisplayStartAt(context),
                        event.getDisplayEndAt(context)
                    )
                }
            ) {
                appWidgetManager.postRefresh()
            }

            EventBus.getDefault().post(CalendarRef(job.calendarId))

            if (!isAdditionalSyncNeeded) {
                // 追加同期が不要な場合はジョブを除去
                eventInitSyncJobs.remove(job)
                eventInitSyncJobs
                    .filter { it.calendarId == job.calendarId && it.startAt > job.startAt }
                    .forEach { eventInitSyncJobs.remove(it) }
            } else {
                // まだ途中の場合は、syncedSinceから再開する
                if (job.endAt >= syncedSince) {
                    job.running = false
                    job.startAt = syncedSince
                } else {
                    // syncedSinceがendAtを超えた場合は、ジョブを除去
                    eventInitSyncJobs.remove(job)
                }
            }

            // Descending snapshot, used for both the end marker and the choice of the next job
            // from the newest end.
            val currentCalendarJobs = eventInitSyncJobs
                .filter { it.calendarId == job.calendarId }
                .reversed()

            // 履歴の保存
            if (currentCalendarJobs.isNotEmpty() && eventRepository.getInitEndSince(job.calendarId) != null) {
                // The list is reversed, so first() is the latest queued job for this calendar.
                eventRepository.setInitEndSince(job.calendarId, currentCalendarJobs.first().endAt)
            }
            // 同期するものがあれば実行
            val futureJob = currentCalendarJobs.firstOrNull { !it.running }
            // The chosen job may be the one just reset, so an unfinished chunk is continued from
            // syncedSince before older chunks.
            if (futureJob != null) {
                futureJob.running = true
                runInitEndSyncJob(futureJob, onSyncCalendarNotInitialized)
            } else if (currentCalendarJobs.isEmpty()) { // 全て同期済みの場合
                handleUninitializedCalendar(job.calendarId, onSyncCalendarNotInitialized)
            }
        }
    }

    /**
     * The job is registered before it runs, so syncEvent calls made during the run set
     * syncRequested instead of starting a parallel diff sync.
     */
    private suspend fun startDiffSync(calendarId: Long) {
        // `startAt`等の値は最新差分同期では使わない
        SyncJob(calendarId, Long.MIN_VALUE, Long.MAX_VALUE, running = true).apply {
            eventDiffSyncJobs.add(this)
            runDiffSyncJob(this)
        }
    }

    /**
     * Stores any missing markers (start 0, end the current time) and a since value of 0, then runs
     * one seed job over the stored range. Markers left by an interrupted sync are reused, so the
     * range resumes rather than restarting.
     */
    private suspend fun startInitSync(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        val initStartSince = eventRepository.getInitStartSince(calendarId) ?: run {
            eventRepository.setInitStartSince(calendarId, 0L)
            0L
        }
        val initEndSince = eventRepository.getInitEndSince(calendarId) ?: run {
            val millis = System.currentTimeMillis()
            eventRepository.setInitEndSince(calendarId, millis)
            millis
        }
        // With since stored, the diff path becomes eligible once handleUninitializedCalendar
        // clears the init markers.
        if (eventRepository.getSince(calendarId) == null) {
            eventRepository.setSince(calendarId, 0L)
        }
        SyncJob(calendarId, initStartSince, initEndSince, running = true, seed = true).apply {
            eventInitSyncJobs.add(this)
            runInitSyncJob(this, onSyncCalendarNotInitialized)
        }
    }

    /**
     * Repeats the imported-event sync for one calendar while the repository asks for more,
     * returning at once if one is already in flight for the id. A caught Exception releases the id
     * and ends the loop.
     */
    private suspend fun syncImportedEventsForCalendar(calendarId: Long) {
        if (calendarId in postImportedEventSyncJobs) return
        postImportedEventSyncJobs.add(calendarId)

        val (_, isAdditionalSyncNeeded) = runCatching {
            eventRepository.syncPostImportedEvents(calendarId)
                .subscribeOn(schedulers.network)
                .await()
        }.getOrElse {
            if (it !is Exception || it is CancellationException) throw it
            postImportedEventSyncJobs.remove(calendarId)
            return
        }

        // The id is released before recursing, otherwise the recursive call would find it and
        // return at once.
        postImportedEventSyncJobs.remove(calendarId)

        if (isAdditionalSyncNeeded) { // 追加同期が必要な場合、再同期
            syncImportedEventsForCalendar(calendarId)
        }
    }

    /**
     * Public entry for a calendar; it suspends until the chosen sync and all its recursive passes
     * finish. The callback is passed through and is invoked by handleUninitializedCalendar after
     * an initial sync drains.
     */
    suspend fun syncEvent(
        calendarId: Long,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        if (eventInitSyncJobs.any { it.calendarId == calendarId }) {
            // 初期同期中なので差分同期をしなくてよい
            return
        }

        eventDiffSyncJobs.firstOrNull { it.calendarId == calendarId }?.let {
            // 差分同期中の場合は、リクエストを登録するだけに留める
            it.syncRequested = true
            return
        }

        val initStartSince = eventRepository.getInitStartSince(calendarId)
        val initEndSince = eventRepository.getInitStartSince(calendarId)
        if (eventRepository.getSince(calendarId) != null &&
            (initStartSince == null || initEndSince == null)
        ) {
            // 差分同期
            startDiffSync(calendarId)
        } else {
            // 初期同期
            startInitSync(calendarId, onSyncCalendarNotInitialized)
        }
    }

    /**
     * When offline, it only tells listeners to refresh the last used calendar. When online, it
     * uploads pending events, reports failed ones per event, syncs activities and follow-up events
     * for the affected calendars, and repeats while the repository says more remain.
     */
    suspend fun syncPostEvent(
        isNetworkConnected: Boolean = true,
        onSyncCalendarNotInitialized: suspend (calendarId: Long) -> Unit,
    ) {
        if (!isNetworkConnected) {
            val calendarId = localUserRepository.getUserLastUsedCalendarId()
            EventBus.getDefault().post(CalendarRef(calendarId))
            return
        }
        if (postEventSyncJobs.isNotEmpty()) return
        postEventSyncJobs.add(-20L)

        val (syncedCalendarEvents, isAdditionalSyncNeeded) = runCatching {
            eventRepository
                .syncPostEvent()
                .subscribeOn(schedulers.network)
                .await()
        }.getOrElse {
            if (it !is Exception || it is CancellationException) throw it
            postEventSyncJobs.clear()
            return
        }
        // Cleared before the follow-up work, so the recursive call at the end is not blocked by
        // its own flag.
        postEventSyncJobs.clear()

        // Maps used as sets, so each calendar is synced once however many of its events appear.
        val calendarIdSet = mutableMapOf<Long, Boolean>()
        val calendarIdWithShouldDjinniSet = mutableMapOf<Long, Boolean>()
        syncedCalendarEvents.forEach { (event, shouldDjinni, error) ->
            if (event.isSyncFail()) {
                EventBus.getDefault().post(EventError(error!!, event.calendarId, event.id))
                EventBus.getDefault().post(CalendarEventRef(event.calendarId, event.id))
            } else {
                // CalendarActivitiesの同期が必要なカレンダーをリストする
                calendarIdSet[event.calendarId] = true
                if (shouldDjinni) {
                    calendarIdWithShouldDjinniSet[event.calendarId] = true
                }
            }
        }
        calendarIdSet.keys.forEach { ovenSyncEventActivityService.syncEventActivity(it) }
        calendarIdWithShouldDjinniSet.keys.forEach {
            EventBus.getDefault().post(CalendarIdHolder(it))
            // Calendars are synced one after another, each awaiting its full sync.
            syncEvent(it, onSyncCalendarNotInitialized)
        }
        // 追加同期が必要な場合は再実行
        if (isAdditionalSyncNeeded) {
            // isNetworkConnected falls back to true on the repeat.
            syncPostEvent(onSyncCalendarNotInitialized = onSyncCalendarNotInitialized)
        }
    }

    suspend fun syncPostImportedEvent() {
        val calendarIds = calendarRepository
            .loadAll()
            .subscribeOn(schedulers.database)
            .await()
        // Calendars are processed in turn; any with an imported-event sync already in flight are
        // skipped by the guard.
        calendarIds.forEach { syncImportedEventsForCalendar(it.id) }
    }

    /**
     * Calls the repository's suspending variant directly. A caught Exception counts as no further
     * sync needed, and the id is released before any repeat so the recursive call is not blocked.
     */
    suspend fun syncPostImportedEventAsync(calendarId: Long) {
        if (calendarId in postImportedEventSyncJobs) return
        postImportedEventSyncJobs.add(calendarId)

        val result = runCatching {
            eventRepository.syncPostImportedEventsAsync(calendarId)
        }.onFailure { if (it !is Exception || it is CancellationException) throw it }
        val isAdditionalSyncNeeded = result.getOrDefault(false)
        postImportedEventSyncJobs.remove(calendarId)

        if (!isAdditionalSyncNeeded) {
            return
        }

        syncPostImportedEventAsync(calendarId)
    }
}
