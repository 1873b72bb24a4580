package works.jubilee.timetree.service.ovensyncservices

import works.jubilee.timetree.db.OvenEventActivity

/** Diff-sync completion handler — removes the finished diff job, or runs it
 * again while more activities remain or a sync was requested meanwhile.
 */
internal class DiffSyncCompletion(
    private val job: EventActivitySyncer.SyncJob,
    private val syncer: EventActivitySyncer
) : (Triple<List<OvenEventActivity>, Long, Boolean>) -> Unit {

    override fun invoke(result: Triple<List<OvenEventActivity>, Long, Boolean>) {
        val hasMore = result.third
        // The job stays listed while it reruns, so new syncEventActivity calls only set
        // syncRequested instead of adding a second job.
        if (!hasMore && !job.syncRequested) {
            syncer.eventActivityDiffSyncJobs.remove(job)
        } else {
            // Cleared before rerunning so that a request arriving during the new run causes one
            // more.
            job.syncRequested = false
            syncer.runDiffSyncJob(job)
        }
    }
}
