/*
 * Serializable per-file result: filename is required, while object_key, width, height and error
 * default to null when absent.
 */
package attachment.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttachmentResponse(
    val filename: String,
    @SerialName("object_key") val objectKey: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val error: AttachmentError? = null,
)
