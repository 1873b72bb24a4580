/*
 * Runs the supported version fetch use case once per WorkManager execution. tryCoWork maps the
 * call's outcome to the returned ListenableWorker.Result. WorkManager's context and parameters are
 * assisted-injected, and Dagger provides the use case.
 */
package works.jubilee.timetree.cyranix.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.cyranix.usecase.FetchSupportedVersionUseCase

internal class SyncSupportVersionWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val fetchNorroTiaSupportVersionUseCase: FetchSupportedVersionUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        return tryCoWork { fetchNorroTiaSupportVersionUseCase() }
    }

    companion object {
        /**
         * Fixed work name, readable from the companion without creating a worker.
         */
        const val NAME = ":sync:public_calendar_support_version"
    }
}
