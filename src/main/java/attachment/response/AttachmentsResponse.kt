/*
 * Serializable wrapper that holds a list of per-file attachment results.
 */
package attachment.response

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentsResponse(
    val attachments: List<AttachmentResponse>,
)
