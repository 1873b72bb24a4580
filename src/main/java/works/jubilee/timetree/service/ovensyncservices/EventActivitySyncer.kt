/*
 * Schedules per-calendar event activity syncs against the repository and keeps the pending work in
 * in-memory job lists. syncEventActivity picks a diff sync when a since value exists and an init
 * checkpoint is missing; otherwise it starts a seed job, and InitSyncCompletion splits the rest of
 * that job's range into 90-day init jobs. Those jobs are then worked from both ends: runSeedSync
 * runs from the oldest pending job, and runInitSync with InitSyncHandler runs from the newest,
 * each keeping its own checkpoint. When a calendar has no init jobs left, resetInitSince clears
 * the checkpoints so that a later call takes the diff path. Post activities sync separately, one
 * request at a time.
 */
package works.jubilee.timetree.service.ovensyncservices

import org.greenrobot.eventbus.EventBus
import app.oven.ActivityRef
import app.oven.EventActivityRef
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxLifecycleTransformers

class EventActivitySyncer @Inject constructor(
    internal val eventActivityRepository: EventActivityRepository,
    private val ovenSyncChatService: OfflineChatSyncService
) {

    /**
     * One sync range of a calendar. running marks a job whose request is in flight, so the
     * completion handlers never start it twice, and startAt moves forward when a chunk ends
     * partway through the range.
     */
    internal class SyncJob(
        val calendarId: Long,
        var startAt: Long,
        val endAt: Long,
        var running: Boolean = false,
        /** Set on the first init job of a calendar; once it finishes, the rest of
         * its range is split into 90-day init jobs. */
        var seed: Boolean = false,
        /** Set when `syncEventActivity` is called while this diff job is still
         * pending; the job then runs once more. */
        var syncRequested: Boolean = false,
    )

    /**
     * For one calendar, jobs made by createInitSyncJobs are appended oldest range first. Any entry
     * for a calendar blocks new sync requests for it.
     */
    internal val eventActivityInitSyncJobs = ArrayList<SyncJob>()
    internal val eventActivityDiffSyncJobs = ArrayList<SyncJob>()
    /**
     * Used only as a busy flag: the list is non-empty while a post sync request is in flight.
     */
    private val eventActivityPostSyncJobs = ArrayList<Long>()

    /** Splits [startAt, endAt) into 90-day init jobs. */
    internal fun createInitSyncJobs(calendarId: Long, startAt: Long, endAt: Long) {
        val seedTerm = 90.days.inWholeMilliseconds
        /**
         * until excludes endAt. With startAt 0 and endAt 10,000,000,000, this gives jobs [0,
         * 7,775,999,999] and [7,776,000,000, 15,551,999,999]. The last job may end past endAt, and
         * no job is made when startAt >= endAt.
         */
        startAt.until(endAt).step(seedTerm).forEach { min ->
            eventActivityInitSyncJobs += SyncJob(calendarId, min, min + (seedTerm - 1))
        }
    }

    /** Clears the init checkpoints, if any are set, and syncs the calendar again. */
    internal fun resetInitSince(calendarId: Long) {
        val startSince = eventActivityRepository.getInitStartSince(calendarId)
        val endSince = eventActivityRepository.getInitEndSince(calendarId)
        // Nothing to reset when both checkpoints are already gone. Once they are removed, the call
        // below takes the diff path if a since value is stored.
        if (startSince == null && endSince == null) return
        eventActivityRepository.removeInitStartSince(calendarId)
        eventActivityRepository.removeInitEndSince(calendarId)
        syncEventActivity(calendarId)
    }

    internal fun runDiffSyncJob(job: SyncJob) {
        // On success the activities are posted first, and then DiffSyncCompletion drops or reruns
        // the job. On error the job is dropped, so the next call is not turned into a
        // syncRequested flag.
        eventActivityRepository.syncEventActivity(job.calendarId, null, false)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSuccess(EventsPostCallback(job))
            .doOnSuccess(DiffSyncCompletion(job, this))
            .subscribe({}, { eventActivityDiffSyncJobs.remove(job) })
    }

    internal fun runSeedSync(job: SyncJob) {
        // An error drops every init job of the calendar but leaves the checkpoints stored, so a
        // later syncEventActivity call restarts from them.
        eventActivityRepository.syncEventActivity(job.calendarId, job.startAt, true)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSuccess(InitSyncCompletion(job, this))
            .subscribe({}, { eventActivityInitSyncJobs.removeAll { it.calendarId == job.calendarId } })
    }

    internal fun runInitSync(job: SyncJob) {
        // Works from the newest end. On error it drops the calendar's init jobs in the same way as
        // runSeedSync.
        eventActivityRepository.syncEventActivity(job.calendarId, job.startAt, true)
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSuccess(SyncFinishedPoster(job))
            .doOnSuccess(InitSyncHandler(job))
            .subscribe({}, { eventActivityInitSyncJobs.removeAll { it.calendarId == job.calendarId } })
    }

    private fun addDiffSyncJob(calendarId: Long) {
        // The job spans the whole Long range and is listed before its request starts, so calls
        // that arrive meanwhile set syncRequested instead of adding a second job.
        val job = SyncJob(calendarId, Long.MIN_VALUE, Long.MAX_VALUE, running = true)
        eventActivityDiffSyncJobs += job
        runDiffSyncJob(job)
    }

    private fun startInitSync(calendarId: Long): Boolean {
        // Stored checkpoints win. Missing ones default to 0 and the current time and are saved, so
        // a restart after an error covers the same range.
        val startSince = eventActivityRepository.getInitStartSince(calendarId)
            ?: 0L.also { eventActivityRepository.setInitStartSince(calendarId, it) }
        val endSince = eventActivityRepository.getInitEndSince(calendarId)
            ?: System.currentTimeMillis().also { eventActivityRepository.setInitEndSince(calendarId, it) }
        // A since value is stored before the seed runs, so once the checkpoints are cleared the
        // calendar qualifies for diff sync.
        if (eventActivityRepository.getSince(calendarId) == null) {
            eventActivityRepository.setSince(calendarId, 0L)
        }
        val job = SyncJob(calendarId, startSince, endSince, running = true, seed = true)
        eventActivityInitSyncJobs += job
        runSeedSync(job)
        return true
    }

    private fun drainPostSyncJobs() {
        // Allows only one post request at a time; the success handler or the error callback
        // empties the list again.
        if (eventActivityPostSyncJobs.isNotEmpty()) return
        // Marks a post sync as in progress
        eventActivityPostSyncJobs += -20L

        eventActivityRepository.syncPostEventActivity()
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .doOnSuccess(PostSyncHandler())
            .subscribe({}, { eventActivityPostSyncJobs.clear() })
    }

    fun syncEventActivity(calendarId: Long) {
        // Calls are ignored while the calendar has any init job, the seed job included.
        if (eventActivityInitSyncJobs.any { it.calendarId == calendarId }) return

        val diffJob = eventActivityDiffSyncJobs.firstOrNull { it.calendarId == calendarId }
        if (diffJob != null) {
            // Diff sync already pending for this calendar — mark it to run once more.
            diffJob.syncRequested = true
            return
        }

        val calendarInitJobStartSince = eventActivityRepository.getInitStartSince(calendarId)
        val calendarInitJobEndSince = eventActivityRepository.getInitEndSince(calendarId)
        // Example: with since stored and a null start checkpoint, this is a diff sync; with since
        // null, or with both checkpoints present, it is an init sync.
        val isDiffSync = eventActivityRepository.getSince(calendarId) != null &&
                (calendarInitJobStartSince == null || calendarInitJobEndSince == null)

        if (isDiffSync) {
            addDiffSyncJob(calendarId)
        } else {
            startInitSync(calendarId)
        }
    }

    fun syncPostEventActivity(isNetworkConnected: Boolean = true) {
        if (!isNetworkConnected) {
            return
        }
        drainPostSyncJobs()
    }

    /** Handles a finished init sync chunk and starts the next pending init job. */
    private inner class InitSyncHandler(
        private val job: SyncJob
    ) : (Triple<List<OvenEventActivity>, Long, Boolean>) -> Unit {
        override fun invoke(result: Triple<List<OvenEventActivity>, Long, Boolean>) {
            val newestActivityAt = result.second
            val hasMore = result.third
            // With no more data, this job and every later-starting job of the calendar are done.
            if (!hasMore) {
                eventActivityInitSyncJobs.remove(job)
                eventActivityInitSyncJobs.removeAll { it.calendarId == job.calendarId && it.startAt > job.startAt }
            } else if (job.endAt > newestActivityAt) {
                job.running = false
                job.startAt = newestActivityAt
            } else {
                eventActivityInitSyncJobs.remove(job)
            }
            // Reversed so that the newest pending range comes first; its endAt becomes the end
            // checkpoint.
            val remaining = eventActivityInitSyncJobs.filter { it.calendarId == job.calendarId }.reversed()
            if (remaining.isNotEmpty()) {
                eventActivityRepository.setInitEndSince(job.calendarId, remaining[0].endAt)
            }
            val nextInitJob = remaining.firstOrNull { !it.running }
            if (nextInitJob != null) {
                nextInitJob.running = true
                runInitSync(nextInitJob)
            } else if (remaining.isEmpty()) {
                // When the calendar's last job is gone, the checkpoints are cleared and the
                // calendar syncs again. If jobs remain but all are running, the other chain
                // carries on.
                resetInitSince(job.calendarId)
            }
        }
    }

    /** Posts the synced post activities and continues while more remain. */
    private inner class PostSyncHandler : (Pair<List<OvenEventActivity>, Boolean>) -> Unit {
        override fun invoke(result: Pair<List<OvenEventActivity>, Boolean>) {
            val (activities, hasMore) = result
            // Cleared before posting, so the drain below can start a new request.
            eventActivityPostSyncJobs.clear()
            activities.forEach {
                if (it.isSyncDelete()) {
                    EventBus.getDefault().post(ActivityRef(it))
                } else {
                    EventBus.getDefault().post(EventActivityRef(it))
                }
            }
            if (hasMore) drainPostSyncJobs()
        }
    }

}
