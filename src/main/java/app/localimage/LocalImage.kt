/*
 * Holds one image row read from MediaStore, grouped by its bucket.
 */
package app.localimage

import android.net.Uri

data class LocalImage(
    val contentUri: Uri,
    val contentType: String?,
    val bucketName: String,
    val bucketId: Int,
    val dateAddedSeconds: Long?
)
