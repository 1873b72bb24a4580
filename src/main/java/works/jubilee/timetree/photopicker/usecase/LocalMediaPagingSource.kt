/*
 * Loads pages of media items for one bucketId, or for a null bucketId, out of the repository for
 * the Paging library. The page keys are item offsets. Callers use the factory interface to build
 * one source per bucketId.
 */
package works.jubilee.timetree.photopicker.usecase

import androidx.paging.PagingSource
import androidx.paging.PagingState
import works.jubilee.timetree.data.repository.localmedia.LocalMediaRepository

internal class LocalMediaPagingSource(
    private val bucketId: Long?,
    private val localDataSource: LocalMediaRepository,
    private val localMediaEntityToDomainModelMapper: LocalMediaMapper,
) : PagingSource<Int, LocalMediaItemModel>() {
    interface LocalMediaPagingSourceFactory {
        fun create(bucketId: Long?): LocalMediaPagingSource
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LocalMediaItemModel> {
        // The key is an item offset, not a page number; the first load starts at 0.
        val page = params.key ?: 0
        val loadSize = params.loadSize
        val data = localDataSource.selectByBucketId(
            bucketId = bucketId,
            offset = page,
            limit = loadSize,
        ).map(localMediaEntityToDomainModelMapper)
        // For example, at offset 60 with loadSize 20, prevKey is 40 and nextKey is 80 if 20 items
        // came back. A shorter page sets nextKey to null and ends paging, and offset 0 has no
        // prevKey.
        return LoadResult.Page(
            data = data,
            prevKey = page.takeIf { it > 0 }?.let { maxOf(page - loadSize, 0) },
            nextKey = (page + loadSize).takeIf { data.size == loadSize },
        )
    }

    /**
     * anchorPosition is an item index, which fits offset keys, so a refresh reloads from the
     * anchored item. A null anchor starts again at 0.
     */
    override fun getRefreshKey(state: PagingState<Int, LocalMediaItemModel>): Int? {
        return state.anchorPosition
    }
}
