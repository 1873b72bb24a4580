/*
 * Cancels all work tagged WORKER_TAG, then prunes finished work from WorkManager. execute blocks
 * the calling thread on each result, while coExecute suspends instead.
 */
package works.jubilee.timetree.core.worker

import androidx.concurrent.futures.await
import androidx.work.WorkManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkerCleaner @Inject constructor(private val worker: WorkManager) {

    fun execute() {
        // get() blocks until cancellation completes, so pruning starts only after the cancelled
        // work is recorded.
        worker.cancelAllWorkByTag(WORKER_TAG).result.get()
        worker.pruneWork().result.get()
    }

    suspend fun coExecute() {
        worker.cancelAllWorkByTag(WORKER_TAG).result.await()
        worker.pruneWork().result.await()
    }

    companion object {
        /**
         * The tag is this class's fully qualified name.
         */
        val WORKER_TAG: String = WorkerCleaner::class.java.name
    }
}
