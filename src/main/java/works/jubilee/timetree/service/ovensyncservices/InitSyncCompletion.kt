package works.jubilee.timetree.service.ovensyncservices

import works.jubilee.timetree.db.OvenEventActivity

/** Seed-sync completion handler.
 *
 * A finished seed job is replaced by 90-day init jobs for the rest of its
 * range; other jobs drop the chunks already covered. Then the next pending
 * jobs of the calendar are started.
 */
internal class InitSyncCompletion(
    private val job: EventActivitySyncer.SyncJob,
    private val syncer: EventActivitySyncer
) : (Triple<List<OvenEventActivity>, Long, Boolean>) -> Unit {

    override fun invoke(result: Triple<List<OvenEventActivity>, Long, Boolean>) {
        val newestActivityAt = result.second
        val hasMore = result.third
        if (job.seed) {
            // When hasMore is false nothing replaces the seed, so the calendar's init sync ends
            // once remaining is empty.
            syncer.eventActivityInitSyncJobs.remove(job)
            if (hasMore) {
                // Example: newestActivityAt 0 and endAt 180 days give two chunks, starting at 0
                // and at 90 days.
                syncer.createInitSyncJobs(job.calendarId, newestActivityAt, job.endAt)
            }
        } else {
            // Chunks ending at or before the newest activity received are already covered.
            syncer.eventActivityInitSyncJobs.removeAll { it.calendarId == job.calendarId && it.endAt <= newestActivityAt }
            if (!hasMore) {
                syncer.eventActivityInitSyncJobs.remove(job)
                syncer.eventActivityInitSyncJobs.removeAll { it.calendarId == job.calendarId && it.startAt > job.startAt }
            } else if (job.endAt > newestActivityAt) {
                job.running = false
                job.startAt = newestActivityAt
            }
        }
        val remaining = syncer.eventActivityInitSyncJobs.filter { it.calendarId == job.calendarId }
        if (remaining.isNotEmpty()) {
            // Stores the earliest pending chunk's start so an interrupted sync resumes there.
            syncer.eventActivityRepository.setInitStartSince(job.calendarId, remaining[0].startAt)
        }
        val nextInitJob = remaining.firstOrNull { !it.running }
        if (nextInitJob != null) {
            nextInitJob.running = true
            syncer.runSeedSync(nextInitJob)
        } else if (remaining.isEmpty()) {
            syncer.resetInitSince(job.calendarId)
        }
        // After the seed, two chunks run at once: the oldest through runSeedSync and the newest
        // through runInitSync.
        if (job.seed) {
            // Also start the newest pending job from the other end
            val newestInitJob = remaining
                .reversed()
                .firstOrNull { !it.running }
            if (newestInitJob != null) {
                newestInitJob.running = true
                syncer.runInitSync(newestInitJob)
            }
        }
    }
}
