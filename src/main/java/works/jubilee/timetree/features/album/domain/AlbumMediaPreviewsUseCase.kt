/*
 * Builds a paged stream of media preview items for one calendar. It first loads the calendar's
 * users once and keys them by id. It then pages that calendar's media rows, ordered by taken time,
 * and caches the pages in the caller's scope. Every page is combined with the calendar's
 * media-contents signature flow, so each new signature re-maps the cached pages through the
 * mapper.
 */
package works.jubilee.timetree.features.album.domain

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import calendaruser.CalendarUserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData
import works.jubilee.timetree.data.database.dao.MediaContentDao
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.album.data.AlbumDataStore

/**
 * Implemented as a function type, so callers invoke it directly as useCase(calendarId, scope); the
 * scope decides how long the cached pages live.
 */
class AlbumMediaPreviewsUseCase @Inject constructor(
    private val mediaContentDao: MediaContentDao,
    private val calendarUserRepository: CalendarUserRepository,
    private val albumDataStore: AlbumDataStore,
    private val mediaItemEntityToItemDataMapper: MediaPreviewItemMapper
) : (Long, CoroutineScope) -> Flow<PagingData<MediaPreviewItemData>> {
    override fun invoke(
        calendarId: Long,
        scope: CoroutineScope
    ): Flow<PagingData<MediaPreviewItemData>> {
        return flow {
            // associateBy keeps the last user when two share an id; the resulting map is passed
            // unchanged to every mapped item.
            emit(
                calendarUserRepository.loadByCalendarIdAsync(calendarId)
                    .associateBy(CalendarUserDomainModel.RealUser::id)
            )
        }.transformLatest { users ->
            emitAll(
                Pager(PagingConfig(pageSize = 10)) {
                    // Pager calls this factory for every new paging generation, such as after an
                    // invalidation, so it must return a fresh PagingSource each time.
                    mediaContentDao.getPagingSourceOrderByTakenAt(calendarId)
                }.flow.cachedIn(scope).combine(
                    albumDataStore.getMediaContentsSignatureFlow(calendarId)
                ) { pagingData, signature ->
                    pagingData.map {
                        // Each row is mapped with the latest signature and the user map, giving
                        // MediaPreviewItemData.
                        mediaItemEntityToItemDataMapper(signature, it, users)
                    }
                }
            )
        }
    }

    /**
     * Bundle keys under which album-specific values are stored in, and read back from,
     * MediaPreviewItemData extras.
     */
    companion object {
        const val EXTRA_CALENDAR_ID = "calendarId"
        const val EXTRA_TAKEN_AT = "takenAt"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_UPLOAD_STATUS = "uploadStatus"
    }
}
