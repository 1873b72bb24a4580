/*
 * Serves the album media of one calendar as paged domain models, loaded from the DAO's taken-at
 * paging source. The raw pages are cached in the caller's scope, then combined with the calendar's
 * users and the media signature, so that a change to either re-maps the cached pages rather than
 * reloading them. Entities with an unknown media type are dropped, and the rest go through the
 * shared mapper.
 */
package works.jubilee.timetree.features.album.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.media.MediaContentEntity
import works.jubilee.timetree.data.database.dao.MediaContentDao
import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.album.data.AlbumDataStore

class PagedAlbumMediaProvider @Inject constructor(
    private val mediaContentDao: MediaContentDao,
    private val calendarUserRepository: CalendarUserRepository,
    private val albumDataStore: AlbumDataStore,
    private val mediaContentEntityToDomainModelMapper: MediaContentMapper,
) : (Long, Int, CoroutineScope) -> Flow<PagingData<MediaContentDomainModel>> {
    override operator fun invoke(
        calendarId: Long,
        pageSize: Int,
        scope: CoroutineScope,
    ): Flow<PagingData<MediaContentDomainModel>> {
        // cachedIn comes before combine so that the same loaded PagingData can be re-emitted on
        // each user or signature change. The cache is kept only while scope is active. With
        // placeholders off, the pages hold only loaded items, in pageSize chunks.
        val mediaContentsFlow = Pager(
            config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
            pagingSourceFactory = { mediaContentDao.getPagingSourceOrderByTakenAt(calendarId) },
        ).flow.cachedIn(scope)
        return combine(
            mediaContentsFlow,
            calendarUserRepository.getFlowByCalendarId(calendarId),
            albumDataStore.getMediaContentsSignatureFlow(calendarId),
            ::mergeDataSource,
        ).map { source ->
            val calendarUsersById = source.calendarUsers.associateBy { it.id }
            source.pagingData
                // Drop entities whose media type has no domain counterpart
                .filter { MediaContentDomainModel.MediaType.get(it.mediaType) != null }
                .map {
                    // Uses the users and signature from the same combine emission, so every item
                    // in a page is mapped with one consistent snapshot.
                    mediaContentEntityToDomainModelMapper.invoke(it, calendarUsersById, source.mediaContentsSignature)
                }
        }
    }

    /**
     * Serves as the combine transform, pairing the newest PagingData with the newest users and
     * nullable signature.
     */
    private fun mergeDataSource(
        pagingData: PagingData<MediaContentEntity>,
        calendarUsers: List<CalendarUserDomainModel.RealUser>,
        mediaContentsSignature: MediaContentSignatureDomainModel?,
    ): DataSource {
        return DataSource(pagingData, calendarUsers, mediaContentsSignature)
    }
}
