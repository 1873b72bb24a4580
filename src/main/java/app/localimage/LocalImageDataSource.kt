/*
 * Reads image data from the device MediaStore through the ContentResolver and returns it as RxJava
 * Singles. Each public method only builds a Single.create, so the query runs again on every
 * subscription, on the subscribing thread. Each private worker builds a selection and projection,
 * queries the external images URI, and turns cursor rows into LocalImage or ImageDirectory values.
 * It then emits a single success or error. readImage and readBucket map a row to a value, and a
 * null bucket name becomes the localized unspecified string.
 */
package app.localimage

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import app.resources4.StringResources
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import kotlin.ranges.LongRange
import kotlin.enums.EnumEntriesList
import works.jubilee.timetree.db.readList
import works.jubilee.timetree.repository.file.ImageDirectory

class LocalImageDataSource @Inject constructor(private val context: Context) {

    /**
     * A null bucketId counts every external image. For example, 12 counts only rows where
     * bucket_id = "12".
     */
    fun getImageCountByBucketId(bucketId: Int?) =
        Single.create<Long> { countImagesByBucket(bucketId, it) }

    private fun countImagesByBucket(
        bucketId: Int?,
        emitter: SingleEmitter<Long>
    ) {
        // Only the id column is asked for, because the cursor's row count is the only result used.
        val projection = arrayOf("_id")
        val selection = if (bucketId != null) "bucket_id = ?" else null
        val selectionArgs = if (bucketId != null) arrayOf("$bucketId") else null
        try {
            // Null selection parts are left out of the bundle rather than stored as null keys.
            val queryArgs = Bundle().apply {
                if (selection != null) {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                }
                if (selectionArgs != null) {
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                }
            }
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                queryArgs,
                null
            ).use {
                // A null cursor from the provider is reported as zero images, not as an error.
                emitter.onSuccess(it?.count?.toLong() ?: 0L)
            }
        } catch (exception: Exception) {
            // tryOnError does not pass the exception to the global RxJava error handler if the
            // subscriber has already disposed.
            emitter.tryOnError(exception)
        }
    }

    fun getImagesInDate(dateRange: LongRange, limit: Long) =
        Single.create<List<LocalImage>> { queryImagesInDate(dateRange, limit, it) }

    fun getImageDirectories() =
        Single.create<List<ImageDirectory>> { queryImageDirectories(it) }

    fun getImagesByBucketId(bucketId: Int?, limit: Long) =
        Single.create<List<LocalImage>> { queryImagesByBucket(bucketId, limit, it) }

    private fun queryImageDirectories(emitter: SingleEmitter<List<ImageDirectory>>) {
        try {
            val projection = arrayOf("_id", "bucket_display_name", "bucket_id")
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                "bucket_id IS NOT NULL",
                null,
                "date_added DESC"
            ).use { cursor ->
                emitter.onSuccess(
                    cursor?.readList { row -> cursor.readBucket(row) }?.groupBy {
                        // BucketKey equality uses only bucket_id, so rows from the same bucket
                        // share one group, and groupBy keeps the first key instance it meets. For
                        // example, rows in buckets 5, 5 and 7 give two directories with counts 2
                        // and 1. Each directory's URI and name come from the first row met for
                        // that bucket.
                        it
                    }?.map {
                        // The directory's count is the number of rows grouped under that bucket,
                        // and its image is the key's URI.
                        ImageDirectory(
                            it.key.bucketId,
                            it.key.bucketDisplayName,
                            it.key.imageUri,
                            it.value.size
                        )
                    } ?: emptyList()
                )
            }
        } catch (exception: Exception) {
            emitter.tryOnError(exception)
        }
    }

    private fun queryImagesByBucket(
        bucketId: Int?,
        limit: Long,
        emitter: SingleEmitter<List<LocalImage>>
    ) {
        try {
            val projection = arrayOf(
                "_id",
                "mime_type",
                "bucket_display_name",
                "bucket_id",
                "date_added"
            )
            // Rows come newest first by date_added, capped at limit. A null bucketId selects
            // images from every bucket.
            val cursor = context.contentResolver.queryMediaStore(
                if (bucketId != null) "bucket_id = ?" else null,
                if (bucketId != null) arrayOf("$bucketId") else null,
                "date_added DESC",
                limit,
                projection
            )
            cursor.use {
                val images = mutableListOf<LocalImage>()
                // moveToFirst returns false on an empty cursor, so an empty result or a null
                // cursor emits an empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        images.add(cursor.readImage())
                    } while (cursor.moveToNext())
                }
                emitter.onSuccess(images)
            }
        } catch (exception: Exception) {
            emitter.tryOnError(exception)
        }
    }

    private fun queryImagesInDate(
        dateMillis: LongRange,
        limit: Long,
        emitter: SingleEmitter<List<LocalImage>>
    ) {
        try {
            val projection = arrayOf(
                "_id",
                "mime_type",
                "bucket_display_name",
                "bucket_id",
                "date_added"
            )
            // BETWEEN includes both ends of the range. For example, 100..200 passes "100" and
            // "200" and matches rows whose date_added is 100 or 200.
            val cursor = context.contentResolver.queryMediaStore(
                "date_added between ? and ?",
                arrayOf(dateMillis.first.toString(), dateMillis.last.toString()),
                "date_added DESC",
                limit,
                projection
            )
            cursor.use {
                val images = mutableListOf<LocalImage>()
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        images.add(cursor.readImage())
                    } while (cursor.moveToNext())
                }
                emitter.onSuccess(images)
            }
        } catch (exception: Exception) {
            // Unlike the other queries, this one also passes the failure to EnumEntriesList.Forest
            // under the tag PicSuggest before signalling the error.
            EnumEntriesList.Forest.tag("PicSuggest").e(exception)
            emitter.tryOnError(exception)
        }
    }

    /**
     * Builds the content URI from the row's _id appended to the external images URI.
     * getColumnIndexOrThrow throws if a column is missing from the projection, and the caller's
     * catch then turns that into an error.
     */
    private fun Cursor.readImage() = LocalImage(
        ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            getLong(getColumnIndexOrThrow("_id"))
        ),
        getString(getColumnIndexOrThrow("mime_type")),
        getString(getColumnIndexOrThrow("bucket_display_name"))
            ?: context.getString(StringResources.unspecified),
        getInt(getColumnIndexOrThrow("bucket_id")),
        getLong(getColumnIndexOrThrow("date_added"))
    )

    // Bucket fields come from the receiver, the image id from the row handed over by readList.
    private fun Cursor.readBucket(row: Cursor) = BucketKey(
        getInt(getColumnIndexOrThrow("bucket_id")),
        getString(getColumnIndexOrThrow("bucket_display_name"))
            ?: context.getString(StringResources.unspecified),
        ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            row.getLong(row.getColumnIndexOrThrow("_id"))
        )
    )

    private fun ContentResolver.queryMediaStore(
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String,
        limit: Long,
        projection: Array<String>
    ): Cursor? {
        // Selection, arguments, sort order and limit all go through the Bundle query form. limit
        // is narrowed to Int for QUERY_ARG_LIMIT.
        val queryArgs = Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
            putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
            putInt(ContentResolver.QUERY_ARG_LIMIT, limit.toInt())
        }
        return query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            queryArgs,
            null
        )
    }
}
