/*
 * Builds one ImageBucket from the current MediaStore row, for use with readList when listing
 * gallery folders. The bucket id and name are read from the cursor held by the constructor, while
 * the image id is read from the cursor passed to invoke.
 */
package works.jubilee.timetree.repository

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import app.resources4.StringResources

/**
 * 将游标当前行映射为相册文件夹。
 */
internal class ImageBucketCursorMapper(
  private val cursor: Cursor,
  private val localDataSource: LocalImageDataSource
) : (Cursor) -> ImageBucket {
  override fun invoke(it: Cursor): ImageBucket {
    val bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID))
    // A null bucket name falls back to the localized unspecified string.
    val bucketDisplayName = cursor.getString(
      cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME),
    )
      ?: localDataSource.context.getString(StringResources.unspecified)
    val uri = ContentUris.withAppendedId(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
    )
    return ImageBucket(bucketId, bucketDisplayName, uri)
  }
}
