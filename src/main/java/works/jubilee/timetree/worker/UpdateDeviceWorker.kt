/*
 * Runs UpdateDeviceIfNeededUseCase, and tryCoWork converts its outcome into the worker's Result.
 * No retry predicate is supplied.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.UpdateDeviceIfNeededUseCase

class UpdateDeviceWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,

    private val updateDeviceIfNeededUseCase: UpdateDeviceIfNeededUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork() = tryCoWork {
        // Whether an update is actually sent is decided inside the use case. The worker always
        // invokes it.
        updateDeviceIfNeededUseCase()
    }

    companion object {
        const val NAME = ":update:device"
    }
}
