/*
 * Records picked image files as pending media rows and queues one background upload for them. The
 * invoke operator first looks up the local user, then converts each FileData into a MediaContent
 * that points at its local file, and upserts those rows. The rows returned by the upsert, plus the
 * file names, become the input data of a single UploadToAlbumWorker request. That request is
 * enqueued under one fixed unique name, so uploads from separate calls run as one shared chain.
 * Finally a flag in AlbumDataStore is set.
 */
package works.jubilee.timetree.features.album.domain

import android.net.Uri
import android.os.Parcelable
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.compose.foundation.content.MediaType
import app.calendar4.UploadStatus
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import activities.response.MediaContent
import works.jubilee.timetree.core.datetime.CurrentTimeProvider
import works.jubilee.timetree.core.worker.WorkerTags
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.worker.UploadToAlbumWorker
import java.io.File
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements a suspend function type, so callers can run it directly as useCase(calendarId,
 * files).
 */
class QueueUploadToAlbumWorkerUseCase @Inject constructor(
    private val workManager: WorkManager,
    private val mediaContentDao: MediaContentDao,
    private val currentTimeProvider: CurrentTimeProvider,
    private val localUserRepository: LocalUserRepository,
    private val albumDataStore: AlbumDataStore
) : suspend (Long, List<@JvmSuppressWildcards FileData>) -> Unit {
    override suspend operator fun invoke(calendarId: Long, files: List<FileData>) {
        // With no local user the call ends here: no rows are stored, no work is enqueued and the
        // flag is left untouched.
        val localUser = localUserRepository.getUserDomainModel() ?: return
        // The upserted rows, not the freshly built ones, go to the worker, so it receives whatever
        // the DAO returns after storing them.
        val medias =
            mediaContentDao.upsert(files.toMediaContents(calendarId, localUser.id))
        val workerTag = WorkerTags.WORKER_TAG
        val builder = OneTimeWorkRequest.Builder(UploadToAlbumWorker::class.java)
        if (workerTag != null) {
            builder.addTag(workerTag)
        }
        // The work waits for a connected network. Linear backoff makes each retry wait 10 s times
        // the attempt count, so 10 s, then 20 s, then 30 s.
        val work =
            builder
                .setInputData(UploadToAlbumWorker.createParams(calendarId, medias, files.map { it.file.name }))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(false)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.LINEAR,
                    10000,
                    TimeUnit.MILLISECONDS,
                )
                .build()

        Timber.i("WorkManager : enqueue job -> $ALBUM_WORKER_WORK_NAME")
        // APPEND_OR_REPLACE adds this request after any pending work of the same name. If that
        // earlier work has failed or been cancelled, a new chain starts instead.
        workManager.enqueueUniqueWork(
            ALBUM_WORKER_WORK_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE, work
        )
        // The flag is set once the work is queued, before any upload has actually run.
        albumDataStore.setUploaded(true)
    }

    /**
     * Each row gets a fresh random mediaId, an empty remote url and ON_HOLD status. Both image
     * Uris point at the local file. Every row shares a single clock read. A missing takenAt uses
     * that time cut to whole seconds, so 12:00:05.730 becomes 12:00:05, while createdAt and
     * updatedAt keep full precision.
     */
    private fun List<FileData>.toMediaContents(calendarId: Long, localUserId: Long): List<MediaContent> {
        val now = currentTimeProvider.get()
        return map { file ->
            MediaContent(
                localId = 0,
                mediaId = UUID.randomUUID(),
                calendarId = calendarId,
                authorId = localUserId,
                type = MediaType.IMAGE.value,
                url = "",
                originalFileUrl = Uri.fromFile(file.file),
                thumbnailWidth = 0,
                thumbnailHeight = 0,
                previewImageUrl = Uri.fromFile(file.file),
                takenAt = file.takenAt ?: now.truncatedTo(ChronoUnit.SECONDS),
                locationLat = file.locationLat,
                locationLon = file.locationLon,
                uploadStatus = UploadStatus.ON_HOLD,
                createdAt = now,
                updatedAt = now,
                deletedAt = null,
            )
        }
    }

    @Parcelize
    data class FileData constructor(
        val file: File,
        val mediaId: String,
        val takenAt: ZonedDateTime?,
        val locationLat: Double?,
        val locationLon: Double?,
    ) : Parcelable

    companion object {
        /**
         * Every call enqueues under this one name, which is what joins separate uploads into one
         * chain.
         */
        private const val ALBUM_WORKER_WORK_NAME = ":upload:album"
    }
}
