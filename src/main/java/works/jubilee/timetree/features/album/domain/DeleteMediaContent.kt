/*
 * Deletes one media content item on the remote side first, then from the local database, then logs
 * an analytics event; if the remote call throws, the later steps never run.
 */
package works.jubilee.timetree.features.album.domain

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.features.album.data.MediaContentsRepository

class DeleteMediaContent @Inject constructor(
    private val mediaContentDao: MediaContentDao,
    private val mediaContentRemoteDataSource: MediaContentsRepository,
    private val eventLogger: EventLogger
) : suspend (Long, UUID) -> Unit {
    override suspend operator fun invoke(calendarId: Long, uuid: UUID) {
        mediaContentRemoteDataSource.deleteMediaContent(calendarId, uuid)
        mediaContentDao.deleteByUUID(uuid)
        // Strips every hyphen, so a 36-character UUID string becomes 32 hex characters in the
        // logged event.
        val uuidString = uuid.toString().replace("-".toRegex(), "")
        eventLogger.logEvent(AnalyticsEvent.AlbumMediaDeleteOk(calendarId, uuidString))
    }
}
