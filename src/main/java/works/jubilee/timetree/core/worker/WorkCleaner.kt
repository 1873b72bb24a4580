/*
 * Both methods cancel first and then prune; coExecute suspends on each operation, while execute
 * blocks the calling thread until each one finishes.
 */
package works.jubilee.timetree.core.worker

import androidx.work.WorkManager
import androidx.work.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Cancels the works tagged with [WORKER_TAG] and prunes finished works from WorkManager.
 */
@Singleton
class WorkCleaner @Inject constructor(
    private val worker: WorkManager,
) {
    suspend fun coExecute() {
        worker.cancelAllWorkByTag(WORKER_TAG).await()
        worker.pruneWork().await()
    }

    fun execute() {
        worker.cancelAllWorkByTag(WORKER_TAG).result.get()
        worker.pruneWork().result.get()
    }

    companion object {
        /**
         * The tag is this class's fully qualified name.
         */
        val WORKER_TAG: String = WorkCleaner::class.java.name
    }
}
