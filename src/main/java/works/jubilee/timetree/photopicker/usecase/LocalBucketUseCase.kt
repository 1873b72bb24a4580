/*
 * Builds the album list for the photo picker. The first entry has a null id and uses the first
 * media item as its thumbnail. After it come the stored buckets, each mapped through
 * LocalBucketMapper. Media is checked before buckets, so buckets are loaded only when at least one
 * media item exists.
 */
package works.jubilee.timetree.photopicker.usecase

import android.content.Context
import javax.inject.Inject
import app.resources4.StringResources
import works.jubilee.timetree.data.repository.localmedia.LocalBucketRepository
import works.jubilee.timetree.data.repository.localmedia.LocalMediaRepository

internal class LocalBucketUseCase @Inject constructor(
    private val context: Context,
    private val localBucketLocalDataSource: LocalBucketRepository,
    private val localMediaLocalDataSource: LocalMediaRepository,
    private val localBucketEntityToDomainModelMapper: LocalBucketMapper,
) : suspend () -> List<LocalBucketItem> {
    override suspend fun invoke(): List<LocalBucketItem> {
        // Offset 0 with limit 1 is just an existence check, and it also gives the thumbnail for
        // the leading entry.
        val firstLocalMedia = localMediaLocalDataSource.selectByBucketId(bucketId = null, offset = 0, limit = 1).firstOrNull()
        // With no media the result is empty rather than a lone leading entry, even if stored
        // buckets exist.
        if (firstLocalMedia == null) return emptyList()
        // Leading "all buckets" entry, shown with the first local media as its thumbnail
        val item = LocalBucketItem(id = null, name = context.getString(StringResources.photo_picker_all_buckets), thumbnailUrl = firstLocalMedia.contentUri)
        val buckets = localBucketLocalDataSource.loadAll()
            .map { localBucketEntityToDomainModelMapper(it) }
            .map { LocalBucketItem(id = it.id, name = it.name, thumbnailUrl = it.thumbnailUrl) }
        return listOf(item) + buckets
    }
}
