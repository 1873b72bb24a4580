/*
 * Coordinates syncing of event activities for each calendar, using in-memory job lists to track
 * which syncs are in flight. A first sync, called init, sends one seed request over the stored
 * range. If more data remains, the rest is cut into 90-day windows, worked forward from the
 * earliest window and backward from the latest at the same time. Progress is saved as init start
 * and end bounds, so a later call can resume. Once no windows remain, the bounds are cleared and a
 * diff sync runs, repeating while retries or new requests arrive; post sync runs separately, one
 * at a time.
 */
package works.jubilee.timetree.service.ovensyncservices

import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate
import app.oven.EventActivityRef
import app.oven.CalendarRef
import works.jubilee.timetree.constant.eventbus.EBEventActivityDelete
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.util.RxSchedulers

class EventActivitySyncManager @Inject constructor(
    private val eventActivityRepository: EventActivityRepository,
) {
    /**
     * Pending and in-flight init windows for all calendars; any entry for a calendar means its
     * init sync is still going.
     */
    private val eventActivityInitSyncJobs = mutableListOf<SyncJob>()
    /**
     * Holds at most one job per calendar, because syncEventActivity reuses an existing diff job
     * instead of adding another.
     */
    private val eventActivityDiffSyncJobs = mutableListOf<SyncJob>()
    /**
     * Used only as a busy marker: non-empty while a post sync request is in flight.
     */
    private val eventActivityPostSyncJobs = mutableListOf<Long>()

    fun syncEventActivity(calendarId: Long) {
        if (eventActivityInitSyncJobs.any { it.calendarId == calendarId }) return

        // A running diff sync is flagged to run one more pass instead of being started twice.
        eventActivityDiffSyncJobs.find { it.calendarId == calendarId }?.let {
            it.syncRequested = true
            return
        }

        val startAt = eventActivityRepository.getInitStartSince(calendarId)
        val endAt = eventActivityRepository.getInitEndSince(calendarId)
        val since = eventActivityRepository.getSince(calendarId)

        // A diff sync runs only when a since value exists and an init bound is missing. If both
        // bounds are still stored, an interrupted init sync resumes; if there is no since value, a
        // new init sync starts.
        if (since != null && (startAt == null || endAt == null)) {
            startDiffSync(calendarId)
            return
        }

        startInitSync(calendarId)
    }

    fun syncPostEventActivity(isNetworkConnected: Boolean = true) {
        if (isNetworkConnected) startPostSync()
    }

    private fun startInitSync(calendarId: Long): Boolean {
        val startAtInstance = eventActivityRepository.getInitStartSince(calendarId)
        // Missing bounds default to 0 and the current time and are stored at once, so a retry
        // after an error reuses the same range.
        val startAt = startAtInstance ?: run {
            eventActivityRepository.setInitStartSince(calendarId, 0)
            0L
        }
        val endAt = eventActivityRepository.getInitEndSince(calendarId) ?: System.currentTimeMillis().also {
            eventActivityRepository.setInitEndSince(calendarId, it)
        }
        // Setting since here means that once finishInitSyncState clears the bounds,
        // syncEventActivity chooses a diff sync.
        if (eventActivityRepository.getSince(calendarId) == null) {
            eventActivityRepository.setSince(calendarId, 0)
        }

        // The seed job covers the whole stored range and is marked running before its request goes
        // out.
        val job = SyncJob(calendarId, startAt, endAt, true, true)
        eventActivityInitSyncJobs.add(job)
        runInitSync(job)
        return true
    }

    private fun startDiffSync(calendarId: Long) {
        // runDiffSync reads only this job's calendar id and syncRequested flag; the bounds are not
        // used.
        val job = SyncJob(
            calendarId = calendarId,
            startAt = Long.MIN_VALUE,
            endAt = Long.MAX_VALUE,
            running = true,
        )
        eventActivityDiffSyncJobs.add(job)
        runDiffSync(job)
    }

    private fun startPostSync() {
        // Only one post sync runs at a time; a call made while one is in flight does nothing and
        // is not queued.
        if (eventActivityPostSyncJobs.isNotEmpty()) return

        eventActivityPostSyncJobs += -20
        eventActivityRepository.syncPostEventActivity()
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { (list, shouldRetry) ->
                eventActivityPostSyncJobs.clear()
                list.forEach {
                    if (it.isSyncDelete()) {
                        EventBus.getDefault().post(EBEventActivityDelete(it))
                    } else {
                        EventBus.getDefault().post(EventActivityRef(it))
                    }
                }
                // A retry gets past the guard because the marker was cleared at the start of this
                // handler.
                if (shouldRetry) startPostSync()
            }
            .subscribe({}, { eventActivityPostSyncJobs.clear() })
    }

    private fun runDiffSync(job: SyncJob) {
        // Each pass posts the first element of the result as a create-or-update event. The job
        // ends only when no retry is needed and no new request arrived; an error drops the job, so
        // the next call starts a fresh one.
        eventActivityRepository.syncEventActivity(job.calendarId, isInitSync = false)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { EventBus.getDefault().post(EBEventActivitiesCreateOrUpdate(job.calendarId, it.first)) }
            .doOnSuccess { (_, _, shouldRetry) ->
                if (!shouldRetry && !job.syncRequested) {
                    eventActivityDiffSyncJobs.remove(job)
                } else {
                    // The flag is cleared before rerunning, so a request that arrives during the
                    // next pass causes one more pass.
                    job.syncRequested = false
                    runDiffSync(job)
                }
            }
            .subscribe({}, { eventActivityDiffSyncJobs.remove(job) })
    }

    private fun runInitSync(job: SyncJob) {
        eventActivityRepository.syncEventActivity(job.calendarId, job.startAt, true)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess { (_, newStartAt, shouldRetry) ->
                // Dropped after a failed request; a later sync resumes from the stored bounds.
                if (job !in eventActivityInitSyncJobs) return@doOnSuccess
                when {
                    job.seed -> {
                        eventActivityInitSyncJobs.remove(job)

                        // If more data remains, the range from newStartAt up to the seed's end is
                        // cut into windows.
                        if (shouldRetry) {
                            scheduleInitSyncWindows(
                                calendarId = job.calendarId,
                                startAt = newStartAt,
                                endAt = job.endAt,
                            )
                        }
                    }

                    else -> {
                        // Windows ending at or before newStartAt are covered by this result and
                        // dropped. This includes the current job when its whole range is reached.
                        eventActivityInitSyncJobs
                            .filter {
                                it.calendarId == job.calendarId &&
                                    it.endAt <= newStartAt
                            }
                            .forEach(eventActivityInitSyncJobs::remove)

                        // When no retry is needed, this window and every window of the calendar
                        // starting after it are dropped.
                        if (shouldRetry.not()) {
                            eventActivityInitSyncJobs.remove(job)
                            eventActivityInitSyncJobs
                                .filter {
                                    it.calendarId == job.calendarId &&
                                        it.startAt > job.startAt
                                }
                                .forEach(eventActivityInitSyncJobs::remove)
                        } else if (job.endAt > newStartAt) {
                            // Otherwise the window shrinks to begin at newStartAt and goes idle,
                            // so the selection below can run it again.
                            job.startAt = newStartAt
                            job.running = false
                        }
                    }
                }

                // Windows are added in ascending order, so the first one left gives the start to
                // resume from after an interruption.
                val jobs = eventActivityInitSyncJobs.filter { it.calendarId == job.calendarId }
                if (jobs.isNotEmpty()) {
                    eventActivityRepository.setInitStartSince(job.calendarId, jobs[0].startAt)
                }

                // Continues the forward chain with the earliest idle window. If none is idle but
                // some still run, the other chain carries on; an empty list ends the init sync.
                jobs.firstOrNull { !it.running }?.let {
                    it.running = true
                    runInitSync(it)
                } ?: run { if (jobs.isEmpty()) finishInitSyncState(job.calendarId) }

                // The seed job also starts the latest pending window
                if (job.seed) jobs.reversed().firstOrNull { !it.running }?.let {
                    it.running = true
                    runBackwardInitSync(it)
                }
            }
            .subscribe({}, { eventActivityInitSyncJobs.removeAll { j -> j.calendarId == job.calendarId } })
    }

    // Splits the remaining range into 90-day windows
    private fun scheduleInitSyncWindows(
        calendarId: Long,
        startAt: Long,
        endAt: Long,
    ) {
        // 90 days is 7,776,000,000 ms. With startAt 0 and endAt at 200 days, windows start at 0,
        // 90 and 180 days, each ending 1 ms before the next begins, and the last reaches past
        // endAt. A startAt at or after endAt adds no windows.
        val windowSizeMs = 90L * 24 * 60 * 60 * 1_000
        (startAt until endAt step windowSizeMs).forEach { windowStartAt ->
            eventActivityInitSyncJobs.add(
                SyncJob(
                    calendarId = calendarId,
                    startAt = windowStartAt,
                    endAt = windowStartAt + windowSizeMs - 1,
                )
            )
        }
    }

    /**
     * Works windows like runInitSync, but picks them from the latest down and saves the end bound
     * instead of the start.
     */
    private fun runBackwardInitSync(job: SyncJob) {
        eventActivityRepository.syncEventActivity(job.calendarId, job.startAt, true)
            .compose(RxSchedulers.applySingleSchedulers())
            .doOnSuccess {
                EventBus.getDefault().post(CalendarRef(job.calendarId))
            }
            .doOnSuccess { (_, newStartAt, shouldRetry) ->
                if (job !in eventActivityInitSyncJobs) return@doOnSuccess
                when {
                    shouldRetry.not() -> {
                        eventActivityInitSyncJobs.remove(job)
                        eventActivityInitSyncJobs
                            .filter {
                                it.calendarId == job.calendarId && it.startAt > job.startAt
                            }
                            .forEach(eventActivityInitSyncJobs::remove)
                    }

                    // With a retry and newStartAt still inside the window, the window shrinks and
                    // goes idle, so it is picked again as the latest idle window.
                    job.endAt > newStartAt -> {
                        job.startAt = newStartAt
                        job.running = false
                    }

                    else -> {
                        // A retry whose newStartAt is past the window's end means this window is
                        // done.
                        eventActivityInitSyncJobs.remove(job)
                    }
                }

                val jobs = eventActivityInitSyncJobs.filter { it.calendarId == job.calendarId }.reversed()

                if (jobs.isNotEmpty()) {
                    // The list is reversed, so the first element is the latest job left. Its end
                    // is saved.
                    eventActivityRepository.setInitEndSince(job.calendarId, jobs[0].endAt)
                }

                // Either chain can find the list empty first; whichever does calls
                // finishInitSyncState.
                jobs.firstOrNull { it.running.not() }?.let {
                    it.running = true
                    runBackwardInitSync(it)
                } ?: run { if (jobs.isEmpty()) finishInitSyncState(job.calendarId) }
            }
            .subscribe({}, { eventActivityInitSyncJobs.removeAll { j -> j.calendarId == job.calendarId } })
    }

    /**
     * Both chains can call this. Because the bounds are removed on the first call, a second call
     * finds both null and returns.
     */
    private fun finishInitSyncState(calendarId: Long) {
        val startAt = eventActivityRepository.getInitStartSince(calendarId)
        val endAt = eventActivityRepository.getInitEndSince(calendarId)

        if (startAt == null && endAt == null) return

        eventActivityRepository.removeInitStartSince(calendarId)
        eventActivityRepository.removeInitEndSince(calendarId)
        // The bounds are gone and since was set, so this normally starts a diff sync.
        syncEventActivity(calendarId)
    }

    /**
     * startAt moves forward as a window is worked, and running marks a job that a chain has taken.
     * seed marks the single whole-range job, and syncRequested asks a diff job for one more pass.
     */
    private class SyncJob(
        val calendarId: Long,
        var startAt: Long,
        val endAt: Long,
        var running: Boolean = false,
        var seed: Boolean = false,
        var syncRequested: Boolean = false,
    )
}
