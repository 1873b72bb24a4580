/*
 * A WorkManager coroutine worker reads a calendar id from input data built by createParam and
 * passes it to the read marker repository's fetch, running that work inside tryCoWork.
 */
package works.jubilee.timetree.activities.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.Locale
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.repository.readmarker.ReadMarkerRepository

class SyncReadMarkerWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val readMarkerRepository: ReadMarkerRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val KEY_CALENDAR_ID = "calendar_id"

        fun createParam(calendarId: Long): Data = Data.Builder()
            .putLong(KEY_CALENDAR_ID, calendarId)
            .build()

        /**
         * Gives each calendar its own work name; for example, id 42 yields ":sync:read_marker:42".
         */
        fun workerName(calendarId: Long) = String.format(
            Locale.US, ":sync:read_marker:%s", calendarId
        )
    }

    /**
     * A missing id raises IllegalArgumentException inside the tryCoWork block, so tryCoWork
     * handles it.
     */
    override suspend fun doWork() = tryCoWork {

        // -1 marks a missing calendar id in the input data
        val calendarId = inputData.getLong(KEY_CALENDAR_ID, -1).takeIf {
            it != -1L
        } ?: throw IllegalArgumentException("calendarId is not specified")

        readMarkerRepository.fetch(calendarId)
    }
}
