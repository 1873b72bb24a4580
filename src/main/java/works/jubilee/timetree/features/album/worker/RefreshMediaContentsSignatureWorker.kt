/*
 * Refreshes the stored media-content signature for one calendar as background work. The calendar
 * id arrives in input data built by createParams. The worker reads the currently stored signature
 * once and calls the repository only when none is stored or it expires within the tolerance
 * window. The response is then mapped to the domain model and written back to the album store.
 */
package works.jubilee.timetree.features.album.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.data.MediaContentsRepository

internal class RefreshMediaContentsSignatureWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val mediaContentRemoteDataSource: MediaContentsRepository,
    private val currentTimeProvider: DateTimeProvider,
    private val albumDataStore: AlbumDataStore,
) : CoroutineWorker(appContext, workerParams) {
    private val logger = Timber.tag("RefreshMediaContentsSignatureWorker")
    override suspend fun doWork(): Result = tryCoWork {
        // A missing key yields 0, so the require check fails for an absent id as well as for a
        // non-positive one.
        val calendarId = inputData.getLong(KEY_CALENDAR_ID, 0)
        require(calendarId > 0) {
            "calendarId must not be empty"
        }
        // first() reads the current stored value once instead of observing later changes.
        val current = albumDataStore.getMediaContentsSignatureFlow(calendarId).first()
        // Skip refreshing while the stored signature stays valid beyond the tolerance window.
        if (current != null && current.expires.minus(REFRESH_TOLERANCE_MINUTES, ChronoUnit.MINUTES).isAfter(currentTimeProvider.get())) {
            logger.d(
                "Signature is still valid. Skip refreshing for calendarId: $calendarId. Expires: ${current.expires}",
            )
            // Example: a signature expiring at 12:40 minus 30 minutes gives 12:10. At 12:00 that
            // is still after now, so the worker skips. At 12:15 it refreshes.
            return@tryCoWork Result.success()
        }

        val response = mediaContentRemoteDataSource.getMediaContentsSignature(calendarId)
        val signature = MediaContentSignatureDomainModel(
            calendarId = response.calendarId,
            signature = response.signature,
            policy = response.policy,
            keyPairId = response.keyPairId,
            expires = response.expires,
        )
        // The signature is stored under the requested calendarId, not response.calendarId.
        albumDataStore.setMediaContentsSignature(
            calendarId = calendarId,
            signature = signature,
        )
        logger.d("Refreshed signature for calendarId: $calendarId")
    }

    companion object {
        private const val REFRESH_TOLERANCE_MINUTES = 30L
        private const val KEY_CALENDAR_ID = "calendar_id"

        /**
         * This writes the same key that doWork reads, so work built with these params passes the
         * id check when calendarId is positive.
         */
        fun createParams(calendarId: Long): Data {
            return Data.Builder()
                .putLong(KEY_CALENDAR_ID, calendarId)
                .build()
        }

        /**
         * The calendar id is embedded in the name, so each calendar gets a distinct worker name.
         */
        fun workerName(calendarId: Long): String = ":refresh:mediacontents:signature:$calendarId"
    }
}
