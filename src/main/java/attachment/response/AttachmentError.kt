/*
 * Serializable error record pairing a numeric code with a message text.
 */
package attachment.response

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentError(
    val code: Int,
    val message: String,
)
