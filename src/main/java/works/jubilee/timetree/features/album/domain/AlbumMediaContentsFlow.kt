/*
 * Streams the album media of one calendar with a given upload status as domain models, and emits
 * again whenever the stored media rows, the calendar's users or the stored media signature change.
 * combine waits until each of the three sources has emitted once, then mergeSource packs their
 * latest values. Each entity is then mapped with a user lookup by id and the signature.
 */
package works.jubilee.timetree.features.album.domain

import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.calendar4.UploadStatus
import works.jubilee.timetree.data.database.dao.MediaContentDao
import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.data.AlbumDataStore

class AlbumMediaContentsFlow @Inject constructor(
    private val mediaContentDao: MediaContentDao,
    private val calendarUserRepository: CalendarUserRepository,
    private val albumDataStore: AlbumDataStore,
    private val mediaContentEntityToDomainModelMapper: MediaContentMapper,
) : (Long, UploadStatus) -> Flow<List<MediaContentDomainModel>> {
    override operator fun invoke(calendarId: Long, uploadStatus: UploadStatus): Flow<List<MediaContentDomainModel>> {
        return combine(
            mediaContentDao.getFlowByCalendarId(calendarId, uploadStatus),
            calendarUserRepository.getFlowByCalendarId(calendarId),
            albumDataStore.getMediaContentsSignatureFlow(calendarId),
            ::mergeSource,
        ).map { source ->
            val calendarUsersById = source.calendarUsers.associateBy { it.id }
            // The DAO's order is kept and every entity is mapped, with no media-type filtering
            // here.
            source.entities.map { entity ->
                mediaContentEntityToDomainModelMapper.invoke(entity, calendarUsersById, source.mediaContentsSignature)
            }
        }
    }
}
