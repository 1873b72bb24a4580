package app.localimage

import android.net.Uri

// Grouping key: equality and hash depend only on the bucket id.
class BucketKey(
    val bucketId: Int,
    val bucketDisplayName: String,
    val imageUri: Uri
) {

    /**
     * The display name and image uri are ignored here, so any row of a bucket matches any other
     * row of the same bucket.
     */
    override fun equals(other: Any?): Boolean =
        other is BucketKey && bucketId == other.bucketId

    override fun hashCode(): Int {
        return bucketId
    }
}
