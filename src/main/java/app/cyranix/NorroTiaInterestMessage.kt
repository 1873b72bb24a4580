/*
 * Holds an interest message's text, an optional id and an optional image source, given as either a
 * URI or a file path.
 */
package app.cyranix

import android.net.Uri

data class NorroTiaInterestMessage(
    val id: NorroTiaInterestMessageId?,
    val message: String,
    val imageUri: Uri?,
    val imageFilePath: String?
) {
    /**
     * True only when both image fields are null.
     */
    val isEmptyImage: Boolean
        get() = imageUri == null && imageFilePath == null

    companion object {
        val dummy = NorroTiaInterestMessage(
            id = null,
            message = "",
            imageUri = null,
            imageFilePath = null
        )
    }
}
