/*
 * Queries the device's external image store through the ContentResolver using Bundle query
 * arguments, with each query run on the database dispatcher. The two select methods build a
 * selection and a newest-first order and pass them to one private query, which maps each row with
 * toLocalMediaItem. countByBucketId runs its own lighter query and only counts rows. A null cursor
 * becomes an empty list or zero.
 */
package works.jubilee.timetree.data.repository.localmedia

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import androidx.core.os.bundleOf
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.readList

@Singleton
class LocalMediaRepository @Inject constructor(
    private val context: Context,
    private val dispatchers: AppCoroutineDispatchers,
) {
    /**
     * Puts selection, arguments, sort order, limit and offset into one query Bundle. A null offset
     * is still put into the Bundle, with a null value.
     */
    private suspend fun selectBy(selection: String?, selectionArgs: Array<out String>?, order: String?, limit: Int, offset: Int? = null): List<LocalMediaEntity> {
        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED)
        val bundle = bundleOf(
            ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
            ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to selectionArgs,
            ContentResolver.QUERY_ARG_SQL_SORT_ORDER to order,
            ContentResolver.QUERY_ARG_LIMIT to limit,
            ContentResolver.QUERY_ARG_OFFSET to offset,
        )
        return withContext(dispatchers.database) {
            // A null cursor from query gives an empty list, and use closes the cursor even if
            // mapping a row throws.
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)?.use {
                cursor -> cursor.readList { toLocalMediaItem() }
            } ?: listOf()
        }
    }
    /**
     * Counts matching images with QUERY_ARG_LIMIT set, so the count is held to limit only as far
     * as the provider applies that argument. A null bucketId leaves the selection null, so images
     * in every bucket are counted.
     */
    suspend fun countByBucketId(bucketId: Long?, limit: Int): Int {
        val selection = if (bucketId != null) "${MediaStore.Images.Media.BUCKET_ID} = ?" else null
        val selectionArgs = if (bucketId != null) arrayOf(bucketId.toString()) else null
        // Only BUCKET_ID is projected, because the result uses just the row count.
        val projection = arrayOf(MediaStore.Images.Media.BUCKET_ID)
        val bundle = bundleOf(
            ContentResolver.QUERY_ARG_SQL_SELECTION to selection,
            ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to selectionArgs,
            ContentResolver.QUERY_ARG_LIMIT to limit,
        )
        return withContext(dispatchers.database) {
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, bundle, null)?.use {
                cursor -> cursor.count
            } ?: 0
        }
    }
    suspend fun selectByAdded(minAdded: Instant, maxAdded: Instant, limit: Int): List<LocalMediaEntity> {
        // BETWEEN includes both ends, and epochSecond drops fractions of a second. For example,
        // minAdded at 100.9 seconds becomes 100, so an item added at second 100 still matches.
        val selection = MediaStore.Images.Media.DATE_ADDED + " BETWEEN ? AND ?"
        val minDateAddedSecond = minAdded.epochSecond
        val maxDateAddedSecond = maxAdded.epochSecond
        val selectionArgs = arrayOf(minDateAddedSecond.toString(), maxDateAddedSecond.toString())
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        return selectBy(selection, selectionArgs, order, limit)
    }
    suspend fun selectByBucketId(bucketId: Long?, offset: Int, limit: Int): List<LocalMediaEntity> {
        val selection = if (bucketId != null) MediaStore.Images.Media.BUCKET_ID + " = ?" else null
        // With no bucket, the selection is null and the arguments are an empty array, so all
        // images are paged newest first by offset and limit.
        val selectionArgs = if (bucketId != null) arrayOf(bucketId.toString()) else arrayOf()
        val order = "${MediaStore.Images.Media.DATE_ADDED} DESC"
        return selectBy(selection, selectionArgs, order, limit, offset)
    }
}
