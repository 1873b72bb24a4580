/*
 * Maps the current row of a MediaStore images cursor to a LocalMediaEntity; the caller must
 * already have moved the cursor onto a row.
 */
package works.jubilee.timetree.data.repository.localmedia

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import org.threeten.bp.Instant

internal fun Cursor.toLocalMediaItem(): LocalMediaEntity {
    val id = getLong(getColumnIndexOrThrow(MediaStore.Images.Media._ID))
    val contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    val mimeType = getString(getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE))
    // DATE_ADDED holds epoch seconds, so it goes through ofEpochSecond rather than being read as
    // milliseconds.
    val dateAdded = Instant.ofEpochSecond(getLong(getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)))
    return LocalMediaEntity(
        contentUri = contentUri,
        mimeType = mimeType,
        dateAdded = dateAdded,
    )
}
