/*
 * Builds one network-bound work request that carries the calendar ids and enqueues it under a
 * single fixed unique name, so runs for different calendar lists share one chain.
 */
package works.jubilee.timetree.features.album.domain

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import javax.inject.Inject
import works.jubilee.timetree.features.album.worker.UpdateMediaContentReadMarkerWorker

/**
 * Queues an UpdateMediaContentReadMarkerWorker run for the given calendars; the worker finds those
 * with unread media-content activity and marks them read.
 */
class UnreadMediaCalendarFinder @Inject constructor(
    private val workManager: WorkManager,
) : (List<Long>) -> Unit {
    override fun invoke(calendarIds: List<Long>) {
        val work = OneTimeWorkRequest.Builder(UpdateMediaContentReadMarkerWorker::class.java)
            .setInputData(UpdateMediaContentReadMarkerWorker.createParams(calendarIds))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // APPEND_OR_REPLACE chains the new run after any pending or running one, and it starts a
        // fresh chain if the previous one failed or was cancelled, so no list of ids is dropped.
        workManager.enqueueUniqueWork(UpdateMediaContentReadMarkerWorker.NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, work)
    }
}
