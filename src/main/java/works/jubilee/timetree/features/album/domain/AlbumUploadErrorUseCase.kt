/*
 * Merges a calendar's FAILED media contents with its presigned-URL error into one nullable error
 * flow. A presigned-URL error always takes precedence. Without one, the failed list yields an
 * UploadError, or null when that list is empty.
 */
package works.jubilee.timetree.features.album.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.calendar4.UploadStatus
import works.jubilee.timetree.features.album.data.AlbumDataStore
import javax.inject.Inject

class AlbumUploadErrorUseCase @Inject constructor(
    private val getMediaContentByStatusUseCase: AlbumMediaContentsFlow,
    private val albumDataStore: AlbumDataStore,
) : (Long) -> Flow<AlbumUploadError?> {

    override operator fun invoke(
        calendarId: Long,
    ): Flow<AlbumUploadError?> {
        // The pair is rebuilt on each emission of either source, once both have emitted.
        return combine(
            getMediaContentByStatusUseCase.invoke(
                calendarId = calendarId,
                uploadStatus = UploadStatus.FAILED,
            ),
            albumDataStore.getPostPresignedURLError(calendarId),
        ) { failedMediaContents, postPresignedURLError ->
            postPresignedURLError to failedMediaContents
        }.map { (postPresignedURLError, failedMediaContents) ->
            // failedMediaContents: return first media content to specify calendar id.
            postPresignedURLError ?: failedMediaContents.firstOrNull()?.let {
                // Example: no URL error and three failed items with calendarId 7 give
                // UploadError(calendarId = 7, failedCount = 3).
                AlbumUploadError.UploadError(
                    calendarId = it.calendarId,
                    failedCount = failedMediaContents.size,
                )
            }
        }
    }
}
