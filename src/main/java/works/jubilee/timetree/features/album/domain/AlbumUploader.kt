/*
 * Turns picked local image files into pending album media rows and schedules a background upload
 * for them. The nested mapper reads each file's EXIF capture time and location and hashes the
 * original content, both on the disk dispatcher. The uploader then builds ON_HOLD entities and
 * upserts them. It passes the row ids returned by the upsert, along with the file names, to
 * UploadToAlbumWorker through one uniquely named work chain. Rows must be stored before the work
 * is enqueued, because the worker's input carries those ids.
 */
package works.jubilee.timetree.features.album.domain

import app.analytics.AnalyticsEvent
import android.app.Application
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.domain.mediacontent.MediaContentDomainModel
import app.media.MediaContentEntity
import media.exif.parseExifData
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.calendar4.UploadStatus
import app.user.LocalUserProvider
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.core.Hashes
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.worker.WorkerCleaner
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.worker.UploadToAlbumWorker
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Injected and called as a plain suspend function taking the calendar id, the files and the
 * analytics referer.
 */
class AlbumUploader @Inject constructor(
  private val workManager: WorkManager,
  private val mediaContentDao: MediaContentDao,
  private val currentTimeProvider: DateTimeProvider,
  private val localUserRepository: LocalUserProvider,
  private val albumDataStore: AlbumDataStore,
  private val uploadFileToFileDataMapper: AlbumUploader.UploadFileToFileDataMapper,
) : suspend (Long, List<AlbumUploader.UploadFile>, AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer) -> Unit {
  data class FileData(
    val file: File,
    val mediaId: String,
    val takenAt: org.threeten.bp.Instant?,
    val locationLat: Double?,
    val locationLon: Double?,
  )

  data class UploadFile(
    val file: File,
    val originalUri: Uri,
  )

  override suspend fun invoke(
    calendarId: Long,
    uploadFiles: List<UploadFile>,
    referer: AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer,
  ) {
    /**
     * Files are mapped one after another, each suspending for EXIF parsing and hashing, and this
     * happens before the local user is checked.
     */
    val files = uploadFiles.map { uploadFileToFileDataMapper(it) }
    /**
     * With no local user, nothing is stored, scheduled or flagged, and the call returns quietly.
     */
    val localUser = localUserRepository.getUserDomainModel() ?: return

    val entities = buildUploadEntities(files, calendarId, localUser.id)
    val entityIds = mediaContentDao.upsert(entities)

    val data = UploadToAlbumWorker.createParams(
      calendarId = calendarId,
      mediaContentEntityIds = entityIds,
      fileNames = files.map(FileData::file).map(File::getName),
      referer = referer,
    )

    /**
     * The tag is added only when WorkerCleaner.WORKER_TAG is non-null. Linear backoff with a 10
     * 000 ms base makes retries wait about 10 s, then 20 s, then 30 s.
     */
    val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadToAlbumWorker>()
      .apply { WorkerCleaner.WORKER_TAG?.let { addTag(it) } }
      .setInputData(data)
      .setConstraints(
        Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .setRequiresCharging(false)
          .build(),
      )
      .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
      .build()

    Timber.i("WorkManager : enqueue job -> :upload:album")
    /**
     * APPEND_OR_REPLACE queues this batch after any pending upload under the same name. If that
     * earlier chain failed or was cancelled, the new request replaces it instead of inheriting the
     * failure.
     */
    workManager.enqueueUniqueWork(
      ":upload:album",
      ExistingWorkPolicy.APPEND_OR_REPLACE,
      uploadWorkRequest,
    )

    /**
     * The flag is set once the work is enqueued, not when the upload actually finishes.
     */
    albumDataStore.setUploaded(true)
  }

  private fun buildUploadEntities(
    files: List<FileData>,
    calendarId: Long,
    localUserId: Long,
  ): List<MediaContentEntity> {
    // A single timestamp is read for the whole batch, so every entity gets identical createdAt and
    // updatedAt values.
    val now = currentTimeProvider.get()

    // Each file gets a fresh random UUID, the image media type and zero width and height.
    return files.map { fileData ->
      val uri = Uri.fromFile(fileData.file)
      // originalUrl and thumbnailUrl both point at the local copy. When there is no EXIF capture time,
      // takenAt falls back to now cut to whole seconds.
      MediaContentEntity(
        id = 0L,
        uuid = UUID.randomUUID(),
        calendarId = calendarId,
        userId = localUserId,
        mediaType = MediaContentDomainModel.MediaType.IMAGE.value,
        mediaId = fileData.mediaId,
        originalUrl = uri,
        originalWidth = 0,
        originalHeight = 0,
        thumbnailUrl = uri,
        takenAt = fileData.takenAt ?: now.truncatedTo(org.threeten.bp.temporal.ChronoUnit.SECONDS),
        locationLat = fileData.locationLat,
        locationLon = fileData.locationLon,
        uploadStatus = UploadStatus.ON_HOLD,
        createdAt = now,
        updatedAt = now,
        deactivatedAt = null,
      )
    }
  }

  /**
   * Kept separate from the uploader so the uploader receives it by injection.
   */
  class UploadFileToFileDataMapper @Inject constructor(
    private val application: Application,
    val zoneIdProvider: Provider<org.threeten.bp.ZoneId>,
    private val dispatchers: AppCoroutineDispatchers,
  ) : suspend (UploadFile) -> FileData {
    override suspend fun invoke(uploadFile: UploadFile): FileData =
      with(uploadFile) {
        // The zone comes from the provider on every call, so capture times are resolved in
        // whatever zone is current at that moment.
        val exifData = withContext(dispatchers.disk) {
          file.parseExifData(zoneIdProvider.get())
        }

        // The content hash of the original file serves as the media id.
        val mediaId =
          withContext(dispatchers.disk) {
            Hashes.sha256(
              application.contentResolver,
              originalUri,
            ) ?: ""
          }

        // Latitude and longitude are both null whenever the EXIF data carries no coordinates.
        FileData(
          file = file,
          mediaId = mediaId,
          takenAt = exifData.dateTimeOriginal,
          locationLat = exifData.latLngCoordinates?.latitude,
          locationLon = exifData.latLngCoordinates?.longitude,
        )
      }
  }
}
