/*
 * Runs the term agreement versions fetch use case once per WorkManager execution. tryCoWork turns
 * that call's outcome into the ListenableWorker.Result returned to WorkManager. The context and
 * parameters are assisted-injected, and Dagger supplies the use case.
 */
package works.jubilee.timetree.cyranix.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.cyranix.usecase.FetchTermAgreementVersionsUseCase

internal class SyncNorroTiaTermAgreementVersionsWorker @AssistedInject constructor(
    @param:Assisted private val appContext: Context,
    @param:Assisted workerParams: WorkerParameters,
    private val fetchTermAgreementVersionsUseCase: FetchTermAgreementVersionsUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        return tryCoWork { fetchTermAgreementVersionsUseCase() }
    }

    companion object {
        /**
         * Fixed name for this work, readable through the companion without a worker instance.
         */
        const val NAME = ":sync:sync_public_calendar_term_agreement_versions"
    }
}
