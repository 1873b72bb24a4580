/*
 * Reads images from the device's external MediaStore and returns the results as RxJava Singles.
 * Each public getter wraps a private query in Single.create, so the content resolver is queried
 * only when the Single is subscribed to, on whatever scheduler the subscriber uses. Results go out
 * through onSuccess and exceptions through tryOnError. Image lists share queryImages, which passes
 * selection, sort and limit as a query Bundle, and cursorToLocalImage, which turns each row into a
 * LocalImage. Folder listing instead maps rows with ImageBucketCursorMapper and counts the images
 * in each bucket.
 */
package works.jubilee.timetree.repository

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.BaseColumns
import android.provider.MediaStore
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import app.resources4.StringResources
import timber.log.Timber
import works.jubilee.timetree.db.readList
import works.jubilee.timetree.repository.file.ImageDirectory

/**
 * 设备相册中的图片数据源。
 */
class LocalImageDataSource @Inject constructor(
  internal val context: Context,
) {

  /**
   * 指定文件夹图片数量
   */
  fun getImageCountByBucketId(bucketId: Int?): Single<Long> {
    return Single.create { emitter ->
      queryImageCountByBucket(bucketId, emitter)
    }
  }

  /**
   * 相册文件夹
   */
  fun getImageDirectories(): Single<List<ImageDirectory>> {
    return Single.create { emitter ->
      queryImageDirectories(emitter)
    }
  }

  /**
   * 指定文件夹内图片。
   *
   * @param bucketId Bucket id of images to query, queries whole gallery if it's null.
   * @param limit The maximum quantity of images to return.
   * @return Single of list of [LocalImage].
   */
  fun getImagesByBucketId(
    bucketId: Int?,
    limit: Long,
  ): Single<List<LocalImage>> {
    return Single.create { emitter ->
      queryImagesByBucket(bucketId, limit, emitter)
    }
  }

  /**
   * 日期范围内最新的图片。
   *
   * @param dateRange Time range of images to query. Timestamp in seconds.
   * @param limit 返回图像的最大数量。
   * @return Single of list of [LocalImage].
   */
  fun getImagesInDate(dateRange: LongRange, limit: Long): Single<List<LocalImage>> {
    return Single.create { emitter ->
      queryImagesInDate(dateRange, limit, emitter)
    }
  }

  /**
   * 查询指定文件夹图片数量。
   */
  private fun queryImageCountByBucket(
    bucketId: Int?,
    emitter: SingleEmitter<Long>,
  ) {
    // Only the id column is needed, because the result is the number of rows, not their contents.
    val projection = arrayOf(MediaStore.MediaColumns._ID)
    val selection = if (bucketId != null) {
      "${MediaStore.MediaColumns.BUCKET_ID} = ?"
    } else {
      null
    }
    val selectionArgs = if (bucketId != null) {
      arrayOf(bucketId.toString())
    } else {
      null
    }
    try {
      // Selection keys are added only when bucketId is non-null, so a null bucketId counts every
      // external image.
      val extra = Bundle().apply {
        selection?.let { putString(ContentResolver.QUERY_ARG_SQL_SELECTION, it) }
        selectionArgs?.let {
          putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, it)
        }
      }
      context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        extra,
        null,
      )?.use {
        // The count is the cursor's row count, and a null cursor from the resolver is reported as
        // zero.
        emitter.onSuccess(it.count.toLong())
      } ?: emitter.onSuccess(0L)
    } catch (e: Exception) {
      // tryOnError does not deliver the error once the Single has been disposed, so a late failure
      // is not routed to the global RxJava error handler.
      emitter.tryOnError(e)
    }
  }

  /**
   * 查询相册文件夹列表。
   */
  private fun queryImageDirectories(
    emitter: SingleEmitter<List<ImageDirectory>>,
  ) {
    try {
      val projection = arrayOf(
        BaseColumns._ID,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID,
      )
      // Rows without a bucket are excluded, so every mapped row belongs to some folder.
      val selection = "${MediaStore.MediaColumns.BUCKET_ID} IS NOT NULL"
      val selectionArgs = null
      // Newest first, so the first row seen for each bucket is its most recent image.
      val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
      context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        sortOrder,
      )?.use { cursor ->
        val buckets = cursor.readList(ImageBucketCursorMapper(cursor, this))
        // Grouping relies on ImageBucket equality, which compares only bucketId. groupBy keeps the
        // first-seen row as the key and keeps keys in order of first appearance, so each directory
        // takes its name and cover URI from its newest image and is listed by that image's date,
        // with the group size as the count. Example: rows for buckets 7, 3, 7 give directory 7
        // with count 2, then 3 with count 1.
        val dirs = buckets
          .groupBy { it }
          .map {
            ImageDirectory(
              it.key.bucketId,
              it.key.bucketDisplayName,
              it.key.imageUri,
              it.value.size.toLong(),
            )
          }
          .toList()
        emitter.onSuccess(dirs)
      } ?: emitter.onSuccess(emptyList<ImageDirectory>())
    } catch (e: Exception) {
      emitter.tryOnError(e)
    }
  }

  private fun queryImages(
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String,
    limit: Long,
    projection: Array<String>,
  ): Cursor? {
    // All four query arguments travel in one Bundle; QUERY_ARG_LIMIT takes an Int, so limit is
    // narrowed with toInt.
    val extra = Bundle().apply {
      putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
      putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
      putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
      putInt(ContentResolver.QUERY_ARG_LIMIT, limit.toInt())
    }
    return context.contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      projection,
      extra,
      null,
    )
  }

  /**
   * 查询指定文件夹图片。
   */
  private fun queryImagesByBucket(
    bucketId: Int?,
    limit: Long,
    emitter: SingleEmitter<List<LocalImage>>,
  ) {
    try {
      val projection = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID,
        MediaStore.MediaColumns.DATE_ADDED,
      )
      // A null bucketId means no selection, so the query spans the whole gallery, newest first,
      // capped at limit rows.
      val selection = if (bucketId != null) {
        "${MediaStore.MediaColumns.BUCKET_ID} = ?"
      } else {
        null
      }
      val selectionArgs = if (bucketId != null) {
        arrayOf(bucketId.toString())
      } else {
        null
      }
      val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
      // A null cursor yields an empty list; otherwise every row from first to last is converted by
      // cursorToLocalImage.
      queryImages(selection, selectionArgs, sortOrder, limit, projection)?.use {
        val images = buildList<LocalImage> {
          if (it.moveToFirst()) {
            do {
              add(it.cursorToLocalImage())
            } while (it.moveToNext())
          }
        }
        emitter.onSuccess(images)
      } ?: emitter.onSuccess(emptyList<LocalImage>())
    } catch (e: Exception) {
      emitter.tryOnError(e)
    }
  }

  private fun queryImagesInDate(
    dateRange: LongRange,
    limit: Long,
    emitter: SingleEmitter<List<LocalImage>>,
  ) {
    try {
      val projection = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
        MediaStore.MediaColumns.BUCKET_ID,
        MediaStore.MediaColumns.DATE_ADDED,
      )
      // The bounds are in seconds, like DATE_ADDED, and SQL between includes both ends: for
      // example, 100..200 selects images added at 100 through 200.
      val selection = "${MediaStore.MediaColumns.DATE_ADDED} between ? and ?"
      val selectionArgs = arrayOf(dateRange.first.toString(), dateRange.last.toString())
      val sortOrder = "${MediaStore.MediaColumns.DATE_ADDED} DESC"
      queryImages(selection, selectionArgs, sortOrder, limit, projection)?.use {
        val images = buildList<LocalImage> {
          if (it.moveToFirst()) {
            do {
              add(it.cursorToLocalImage())
            } while (it.moveToNext())
          }
        }
        emitter.onSuccess(images)
      } ?: emitter.onSuccess(emptyList<LocalImage>())
    } catch (e: Exception) {
      // Unlike the other queries, this one also logs the failure under the PicSuggest tag before
      // passing it on.
      Timber.tag("PicSuggest").e(e)
      emitter.tryOnError(e)
    }
  }

  /**
   * Needs the projection to contain the id, MIME type, bucket name, bucket id and date added
   * columns; getColumnIndexOrThrow throws if one is missing, and the caller's catch turns that
   * into an error.
   */
  private fun Cursor.cursorToLocalImage(): LocalImage {
    val imageUri = ContentUris.withAppendedId(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      getLong(getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
    )
    val mimeType = getString(getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
    val bucketDisplayName = getString(
      getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME),
    ) ?: context.getString(StringResources.unspecified)
    val bucketId = getInt(getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID))
    val dateAdded = getLong(getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED))
    return LocalImage(
      imageUri,
      mimeType,
      bucketDisplayName,
      bucketId,
      dateAdded,
    )
  }
}
