/*
 * One image folder: its id, nullable display name and cover image URI.
 */
package works.jubilee.timetree.data.repository.localmedia

import android.net.Uri

data class LocalBucketEntity(
  val id: Long,
  val name: String?,
  val thumbnailUrl: Uri,
)
