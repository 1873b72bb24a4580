package works.jubilee.timetree.repository

import android.net.Uri

/**
 * 相册文件夹数据。
 *
 * @property bucketId The id of the Bucket; equality and hash are based on it.
 * @property bucketDisplayName The display name of the Bucket.
 * @property imageUri The URI of any image contained in this bucket.
 */
class ImageBucket(
  val bucketId: Int,
  val bucketDisplayName: String,
  val imageUri: Uri,
) {

  /**
   * Identity is the bucket alone. Name and URI are ignored, so rows from the same bucket compare
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is ImageBucket && bucketId == other.bucketId
  }

  override fun hashCode() = bucketId
}
