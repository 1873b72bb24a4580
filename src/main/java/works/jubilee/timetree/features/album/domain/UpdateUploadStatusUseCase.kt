/*
 * Passes a new upload status for the media content with the given UUID straight to the DAO, with
 * no Result wrapping, so DAO exceptions reach the caller.
 */
package works.jubilee.timetree.features.album.domain

import app.calendar4.UploadStatus
import works.jubilee.timetree.data.database.dao.MediaContentDao
import java.util.UUID
import javax.inject.Inject

class UpdateUploadStatusUseCase @Inject constructor(
    private val mediaContentDao: MediaContentDao,
) : suspend (UUID, UploadStatus) -> Unit {
    override suspend operator fun invoke(
        mediaContentUUID: UUID,
        status: UploadStatus,
    ) {
        mediaContentDao.updateUploadStatus(mediaContentUUID, status)
    }
}
