/*
 * Uploads one file as multipart with id and type form fields, through MultipartRequest2, which
 * also takes an optional listener and a fixed false argument.
 */
package works.jubilee.timetree.net.request

import app.calendar4.CalendarIconType
import works.jubilee.timetree.net.MultipartRequest2
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.TimeTreeUrls

@Deprecated(message = "Use AttachmentsPostSingleRequest")
class AttachmentsPostRequest(
    attachedObjectId: Long,
    attachmentType: CalendarIconType,
    filePath: String,
    listener: ResponseListener? = null
) : MultipartRequest2(
    TimeTreeUrls.attachmentsURI,
    buildAttachmentFields(attachedObjectId, attachmentType),
    listOf(filePath),
    listener,
    false
) {

    companion object {
        /**
         * This function lives in the companion because arguments to a superclass constructor
         * cannot use instance members, but a companion function can be called there;
         * attachedObjectId 42 becomes the string "42".
         */
        private fun buildAttachmentFields(
            attachedObjectId: Long,
            attachmentType: CalendarIconType
        ): Map<String, String> {
            return mapOf(
                "id" to attachedObjectId.toString(),
                "type" to attachmentType.id
            )
        }
    }
}
