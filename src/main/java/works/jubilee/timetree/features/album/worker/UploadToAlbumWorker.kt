/*
 * Uploads a batch of locally stored album media for one calendar as a WorkManager background job.
 * The caller builds the input with createParams, and doWork reads it back, logs a post event,
 * marks the rows UPLOADING and records the uploading count. It then asks the remote repository for
 * one presigned URL per file. If that request fails, every requested row is marked FAILED, a quota
 * error is stored when the server reports the album limit, and the error is rethrown. Otherwise
 * each returned URL is matched to its row by request id, the server uuid is saved, and the file is
 * posted, leaving each row UPLOADED or FAILED before the count is cleared.
 */
package works.jubilee.timetree.features.album.worker

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEvent.PostAlbumMedia
import app.analytics.AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer
import app.analytics.AnalyticsEvent.UploadAlbumMediaFail
import app.analytics.AnalyticsEvent.UploadAlbumMediaOk
import app.analytics.AnalyticsEvent.UploadAlbumMediaOk.AlbumMediaReferer
import app.analytics.EventLogger
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.CancellationException
import kotlinx.serialization.decodeFromString
import timber.log.Timber
import app.calendar4.UploadStatus
import androidx.core.net.toFile
import works.jubilee.timetree.core.net.ApiErrorCode
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.worker.neverRetryWork
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.domain.PresignedFileUploader
import works.jubilee.timetree.features.album.data.AlbumDataStore
import works.jubilee.timetree.features.album.data.MediaContentsRepository
import works.jubilee.timetree.features.album.data.PresignedUrlErrorResponse
import works.jubilee.timetree.features.album.data.PresignedUrlsParams
import works.jubilee.timetree.features.album.domain.AlbumUploadError

/**
 * WorkManager supplies the context and parameters through assisted injection; the data sources,
 * uploader, store and logger are injected.
 */
class UploadToAlbumWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val mediaContentRemoteDataSource: MediaContentsRepository,
    private val mediaContentDao: MediaContentDao,
    private val postFileToPresignedUrlUseCase: PresignedFileUploader,
    private val albumDataStore: AlbumDataStore,
    private val eventLogger: EventLogger
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val NAME = ":upload:album"

        /**
         * createParams writes these keys and doWork reads them back, so both sides must use the
         * same names.
         */
        private const val KEY_CALENDAR_ID = "calendar_id"
        private const val KEY_MEDIA_CONTENT_ENTITY_IDS = "media_content_entity_ids"
        private const val KEY_FILE_NAMES = "file_names"
        private const val KEY_REFERER = "referer"

        /**
         * doWork pairs fileNames by position with the rows returned by selectByIds, so the two
         * lists are expected in matching order. The referer is stored as its string value and
         * resolved again with PostAlbumMediaReferer.get.
         */
        fun createParams(
            calendarId: Long,
            mediaContentEntityIds: List<Long>,
            fileNames: List<String>,
            referer: AnalyticsEvent.PostAlbumMedia.PostAlbumMediaReferer
        ): Data {
            return Data.Builder()
                .putLong(KEY_CALENDAR_ID, calendarId)
                .putLongArray(KEY_MEDIA_CONTENT_ENTITY_IDS, mediaContentEntityIds.toLongArray())
                .putStringArray(KEY_FILE_NAMES, fileNames.toTypedArray())
                .putString(KEY_REFERER, referer.value)
                .build()
        }
    }

    private val logger = Timber.tag("UploadToAlbumWorker")

    /**
     * The body runs inside tryCoWork with neverRetryWork as the retry predicate, and the
     * exceptions thrown below for bad input or a failed presigned request are handed to that
     * wrapper.
     */
    override suspend fun doWork(): Result = tryCoWork(
        tag = NAME,
        canRetryPredicate = neverRetryWork,
    ) {
        // A missing key reads as the default 0, so a missing id and any id of 0 or less both
        // throw; for example, a stored -5 fails here.
        val calendarId = inputData.getLong(KEY_CALENDAR_ID, 0).takeIf { it > 0 }
            ?: throw IllegalArgumentException("calendarId must not be empty")
        // A missing array and an empty array both reach the throw, because takeIf keeps only a
        // non-empty list.
        val mediaContentEntityIds = inputData.getLongArray(KEY_MEDIA_CONTENT_ENTITY_IDS)
            ?.toList().takeIf { it?.isNotEmpty() == true }
            ?: throw IllegalArgumentException("mediaContentEntityIds must not be empty")
        val fileNames = inputData.getStringArray(KEY_FILE_NAMES)
            ?.toList().takeIf { it?.isNotEmpty() == true }
            ?: throw IllegalArgumentException("fileNames must not be empty")
        // A missing referer, or one that PostAlbumMediaReferer.get cannot match, falls back to
        // DynamicValueIfNotMatched.
        val referer = inputData.getString(KEY_REFERER)?.let { PostAlbumMediaReferer.get(it) }
            ?: PostAlbumMediaReferer.DynamicValueIfNotMatched

        // This event is logged once per batch before any database work, counting the requested
        // ids, so it is recorded even when the upload later fails.
        eventLogger.logEvent(
            PostAlbumMedia(
                calendarId = calendarId,
                mediaCount = mediaContentEntityIds.size.toLong(),
                referer = referer
            )
        )

        // The uploading count uses the rows actually found, which can be fewer than the requested
        // ids, while the status update targets every requested id.
        val mediaContentEntities = mediaContentDao.selectByIds(mediaContentEntityIds)
        mediaContentDao.updateUploadStatus(
            ids = mediaContentEntityIds,
            uploadStatus = UploadStatus.UPLOADING
        )
        albumDataStore.setUploadingCount(calendarId, mediaContentEntities.size)

        // Cancellation is rethrown so that a stopped coroutine is not turned into an upload
        // failure; any other exception becomes a failed Result that is handled below.
        val posted = try {
            // Each row's own id is sent as requestId, and the response echoes it back so the URLs
            // can be matched to rows afterwards.
            val presignedUrlParams = mediaContentEntities.mapIndexed { index, mediaContentEntity ->
                PresignedUrlsParams.File(
                    requestId = mediaContentEntity.id,
                    filename = fileNames[index],
                    mediaId = mediaContentEntity.mediaId ?: "",
                    takenAt = mediaContentEntity.takenAt,
                    locationLat = mediaContentEntity.locationLat,
                    locationLon = mediaContentEntity.locationLon
                )
            }
            kotlin.Result.success(
                mediaContentRemoteDataSource.postPresignedUrls(calendarId, presignedUrlParams)
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            kotlin.Result.failure(e)
        }
        // The failure branch cleans up and then rethrows, so the code after this point runs only
        // with a successful presigned response.
        val result = posted.getOrElse { postError ->
            when (postError) {
                is CommonError -> {
                    // Only the album-limit error has its params parsed into
                    // PresignedUrlErrorResponse, which gives the uploaded and maximum counts for
                    // the stored error.
                    if (postError.errorCode == ApiErrorCode.MAX_ALBUM_UPLOAD) {
                        // The error params carry the album's upload quota.
                        try {
                            val parsed = JsonBodies.json.decodeFromString<PresignedUrlErrorResponse>(
                                postError.params.toString()
                            )
                            albumDataStore.setPostPresignedUrlError(
                                calendarId,
                                AlbumUploadError.PostPresignedURLError(
                                    calendarId = calendarId,
                                    uploadedCount = parsed.uploadedCount,
                                    maxCount = parsed.maxCount
                                )
                            )
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // Missing quota details do not stop the failure handling below.
                        }
                    }
                }
                else -> Unit
            }
            // The count is cleared and all requested ids are marked FAILED, then one failure event
            // is logged per id; for example, three ids give three events.
            albumDataStore.setUploadingCount(calendarId, 0)
            mediaContentDao.updateUploadStatus(
                ids = mediaContentEntityIds,
                uploadStatus = UploadStatus.FAILED
            )
            repeat(mediaContentEntityIds.size) {
                eventLogger.logEvent(
                    UploadAlbumMediaFail(calendarId)
                )
            }
            throw postError
        }
        logger.d("presigned url generated")

        // URLs whose row no longer exists are logged and dropped. The server uuid is saved to the
        // row before its upload starts, so it persists even if that upload fails.
        val mediaContentEntityWithPresignedUrls = result.presignedUrls.mapNotNull { presignedUrl ->
            val mediaContentEntity = mediaContentDao.selectById(presignedUrl.requestId)
            if (mediaContentEntity == null) {
                logger.w("target file not found: $presignedUrl")
                return@mapNotNull null
            }
            val updatedMediaContentEntity = mediaContentEntity.copy(
                uuid = presignedUrl.uuid
            )
            mediaContentDao.upsert(updatedMediaContentEntity)
            presignedUrl to updatedMediaContentEntity
        }

        // Files are uploaded one after another, and a failure on one file does not stop the
        // others.
        val results = mediaContentEntityWithPresignedUrls.map { (presignedUrl, mediaContentEntity) ->
            logger.d("upload to s3: presignedUrl: $presignedUrl")
            // Cancellation is rethrown; any other exception marks this file as failed.
            val isUploadSuccessful = try {
                // toFile throws for a URI that is not a file URI; that exception is caught below
                // and marks only this file as failed.
                postFileToPresignedUrlUseCase(
                    file = mediaContentEntity.originalUrl.toFile(),
                    presignedUrl = presignedUrl.presignedPost.url,
                    presignedUrlFields = presignedUrl.presignedPost.fields
                )
                kotlin.Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                kotlin.Result.failure(e)
            }

            if (isUploadSuccessful.isSuccess) {
                mediaContentDao.updateUploadStatus(
                    ids = listOf(mediaContentEntity.id),
                    uploadStatus = UploadStatus.UPLOADED
                )
                // The uuid is logged without hyphens, so "123e4567-e89b" becomes "123e4567e89b".
                // The referer is translated to AlbumMediaReferer through its string value.
                eventLogger.logEvent(
                    UploadAlbumMediaOk(
                        calendarId = mediaContentEntity.calendarId,
                        mediaContentUuid = mediaContentEntity.uuid.toString().replace(Regex("-"), ""),
                        referer = AlbumMediaReferer.get(referer.value)
                    )
                )
            } else {
                mediaContentDao.updateUploadStatus(
                    ids = listOf(mediaContentEntity.id),
                    uploadStatus = UploadStatus.FAILED
                )
                eventLogger.logEvent(
                    UploadAlbumMediaFail(mediaContentEntity.calendarId)
                )
            }
            isUploadSuccessful
        }

        // The uploading count is cleared once every file has been tried, whatever the individual
        // outcomes.
        albumDataStore.setUploadingCount(calendarId, 0)
        logger.d("done")
    }
}
