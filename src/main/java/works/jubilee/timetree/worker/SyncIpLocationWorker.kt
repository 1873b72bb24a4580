/*
 * Asks IpLocationRepository to sync IP locations, and tryCoWork turns the outcome into the
 * worker's Result. Unlike the email and user-settings workers, it passes no retry predicate.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.iplocation.IpLocationRepository

class SyncIpLocationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,

    private val ipLocationRepository: IpLocationRepository,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork() = tryCoWork {
        ipLocationRepository.syncIpLocations()
    }

    companion object {
        const val NAME = ":update:iplocation"
    }
}
