package works.jubilee.timetree.photopicker.usecase

import android.net.Uri

/**
 * A device image bucket (album) with its display name and the URI of its thumbnail image.
 */
data class LocalBucketItemModel(
    val id: Long,
    val name: String,
    val thumbnailUrl: Uri,
)
