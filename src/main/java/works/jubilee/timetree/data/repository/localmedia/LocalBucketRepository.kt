/*
 * Lists the external volume's image folders (MediaStore buckets), each with the content URI of one
 * of its images to use as a cover. loadAll picks one of two queries by SDK level. Both paths run
 * their queries on the database dispatcher and turn rows into entities through the shared
 * toBucketEntity mapper. A null cursor from the provider becomes an empty list.
 */
package works.jubilee.timetree.data.repository.localmedia

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.readList

/**
 * ローカルメディア（保存ディレクトリ）リポジトリ
 */
@Singleton
class LocalBucketRepository @Inject constructor(
  private val context: Context,
  private val dispatchers: AppCoroutineDispatchers,
) {

  /**
   * すべての保存ディレクトリを取得
   */
  suspend fun loadAll(): List<LocalBucketEntity> {
    // The group-by query argument constant is added in API 30, so older devices remove duplicate
    // buckets in memory instead.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      loadAllApi30()
    } else {
      loadAllLegacy()
    }
  }

  private suspend fun loadAllApi30(): List<LocalBucketEntity> {
    val projections = arrayOf(
      MediaStore.Images.ImageColumns._ID,
      MediaStore.Images.ImageColumns.BUCKET_ID,
      MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
    )
    // Grouping by BUCKET_ID gives one row per folder, but no sort order is set, so that row's _ID
    // is not picked by date.
    val queryArgs = bundleOf(
      ContentResolver.QUERY_ARG_SQL_GROUP_BY to MediaStore.Images.ImageColumns.BUCKET_ID,
    )
    val buckets = withContext(dispatchers.database) {
      context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projections,
        queryArgs,
        null,
      )?.use { cursor ->
        cursor.readList { toBucketEntity() }
      }
    }.orEmpty()
    // One extra query per bucket replaces the cover with the bucket's newest image. The grouped
    // row's image is kept only when that lookup returns null.
    return buckets.map {
      val thumbnailUri = loadThumbnailUri(it.id) ?: it.thumbnailUrl
      it.copy(thumbnailUrl = thumbnailUri)
    }
  }

  private suspend fun loadAllLegacy(): List<LocalBucketEntity> {
    val projections = arrayOf(
      MediaStore.Images.ImageColumns._ID,
      MediaStore.Images.ImageColumns.BUCKET_ID,
      MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
    )
    // Newest first, so the first row met for each bucket carries that bucket's newest image.
    val queryArgs = bundleOf(
      ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC",
    )
    return withContext(dispatchers.database) {
      context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projections,
        queryArgs,
        null,
      )?.use { cursor ->
        val seen = mutableSetOf<Long>()
        // seen.add is true only for an id not yet seen. Example: rows (bucket 5, image 30), (7,
        // 29), (5, 20) keep 5/30 and 7/29.
        cursor.readList { toBucketEntity() }
          .filter { seen.add(it.id) }
      }
    }.orEmpty()
  }

  /**
   * バケットIDに対するサムネイルのURIを返します。
   */
  private suspend fun loadThumbnailUri(bucketId: Long): Uri? {
    val projection = arrayOf(MediaStore.Images.ImageColumns._ID)
    // At most one row: the newest image whose BUCKET_ID matches the id, which is bound as a string
    // selection argument.
    val queryArgs = bundleOf(
      ContentResolver.QUERY_ARG_SQL_SELECTION to "${MediaStore.Images.ImageColumns.BUCKET_ID} = ?",
      ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS to arrayOf(bucketId.toString()),
      ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC",
      ContentResolver.QUERY_ARG_LIMIT to 1,
    )
    // An empty cursor makes withContext return null; use still closes the cursor on that early
    // return.
    val thumbnailId = withContext(dispatchers.database) {
      context.contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection,
        queryArgs,
        null,
      )?.use { cursor ->
        if (!cursor.moveToFirst()) return@withContext null
        cursor.getLong(
          cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID),
        )
      }
    }
    // Null when the bucket has no image, so the caller keeps its fallback cover.
    return thumbnailId?.let {
      ContentUris.withAppendedId(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        thumbnailId,
      )
    }
  }

  /**
   * The projection must include BUCKET_ID, BUCKET_DISPLAY_NAME and _ID, or getColumnIndexOrThrow
   * throws. name is null when the column value is null.
   */
  private fun Cursor.toBucketEntity(): LocalBucketEntity {
    val bucketId = getLong(getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID))
    val name = getString(getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
    val imageId = getLong(getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
    val thumbnailUrl = ContentUris.withAppendedId(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      imageId,
    )
    return LocalBucketEntity(
      id = bucketId,
      name = name,
      thumbnailUrl = thumbnailUrl,
    )
  }
}
