/*
 * Removes the locally stored media content of one calendar whose upload status is FAILED, exposed
 * as a suspend function that takes the calendar id.
 */
package works.jubilee.timetree.features.album.domain

import app.calendar4.UploadStatus
import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.MediaContentDao

class DeleteFailedMediaContentByCalendar @Inject constructor(
    private val mediaContentDao: MediaContentDao
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(calendarId: Long) {
        mediaContentDao.deleteByCalendarId(calendarId = calendarId, uploadStatus = UploadStatus.FAILED)
    }
}
