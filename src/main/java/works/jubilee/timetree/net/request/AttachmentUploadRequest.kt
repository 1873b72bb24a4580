/*
 * Builds the form fields for a deprecated single-file attachment upload. The companion helper is
 * called while the superclass constructor arguments are evaluated, so it cannot use instance
 * members and must work only from its arguments.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.MultipartRequest2
import works.jubilee.timetree.net.ResponseListener

/**
 * Multipart upload of one file to attachmentsURI, sent asynchronously, with an optional listener.
 */
@Deprecated(message = "Use AttachmentsPostSingleRequest")
class AttachmentUploadRequest(
    attachedObjectId: Long,
    attachmentType: EntityType,
    filePath: String,
    listener: ResponseListener? = null
) : MultipartRequest2(
    url = ApiUrls.attachmentsURI,
    stringParams = buildAttachmentParams(
        attachedObjectId,
        attachmentType
    ),
    filesPath = listOf(filePath),
    listener = listener,
    sync = false
) {
    companion object {
        private fun buildAttachmentParams(
            attachedObjectId: Long,
            attachmentType: EntityType
        ): Map<String, String> {
            // The id is sent as its decimal string and the type as whatever getId returns; for
            // example, an id of 42 becomes the field id="42".
            return mapOf(
                "id" to attachedObjectId.toString(),
                "type" to attachmentType.getId(),
            )
        }
    }
}
