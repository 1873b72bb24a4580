/*
 * Uploads one file from filePath as a multipart request, with form fields id (the attached
 * object's id as a string) and type (the attachmentType's id).
 */
package works.jubilee.timetree.net.request

import app.calendar4.CalendarIconType
import works.jubilee.timetree.net.MultipartRequest
import works.jubilee.timetree.net.TimeTreeUrls

@Deprecated("Use data.attachment.api.request.AttachmentPostRequest instead")
class AttachmentPostLegacyRequest(
    attachedObjectId: Long,
    attachmentType: CalendarIconType,
    filePath: String
) : MultipartRequest(
    TimeTreeUrls.attachmentsURI,
    mapOf(
        "id" to attachedObjectId.toString(),
        "type" to attachmentType.id
    ),
    listOf(filePath)
)
