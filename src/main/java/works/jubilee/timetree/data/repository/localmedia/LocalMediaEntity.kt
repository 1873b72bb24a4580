/*
 * One local media item: content URI, MIME type and time added.
 */
package works.jubilee.timetree.data.repository.localmedia

import android.net.Uri
import org.threeten.bp.Instant

data class LocalMediaEntity(
  val contentUri: Uri,
  val mimeType: String,
  val dateAdded: Instant,
)
