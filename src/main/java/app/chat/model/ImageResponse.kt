/*
 * Image reference holding original and thumbnail URIs, each with width and height.
 */
package app.chat.model

import android.net.Uri

data class ImageResponse(
    val originalUrl: Uri,
    val originalWidth: Int,
    val originalHeight: Int,
    val thumbnailUrl: Uri,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
)
