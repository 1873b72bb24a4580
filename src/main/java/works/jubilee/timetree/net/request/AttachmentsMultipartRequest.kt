/*
 * Uploads one file as a multipart request to the attachments endpoint, sending the target object's
 * id as a decimal string and its type id as form fields.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.MultipartRequest as UploadRequest

class AttachmentsMultipartRequest(
    attachedObjectId: Long,
    attachmentType: EntityType,
    filePath: String,
) : UploadRequest(
    ApiUrls.attachmentsURI,
    mapOf(
        "id" to attachedObjectId.toString(),
        "type" to attachmentType.getId(),
    ),
    listOf(filePath)
)
