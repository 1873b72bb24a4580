/*
 * Pairs an interest message with the uploaded image's URI, which may be null.
 */
package app.cyranix

import android.net.Uri

data class NorroTiaInterestMessageWithUploadedImage(
    val interestMessage: NorroTiaInterestMessage,
    val uploadedImageUrl: Uri?
)
