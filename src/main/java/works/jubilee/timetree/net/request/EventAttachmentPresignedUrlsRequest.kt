/*
 * Describes an authenticated POST asking for presigned URLs for one pending event attachment. The
 * body holds its original file name and, as media_upload, its isCompress flag.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EventAttachmentPresignedUrlsRequest(
    added: FileAttachment.PendingUpload,
) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.eventAttachmentFilePresignedUrlsURI,
    JSONObject().apply {
        put("original_file_name", added.fileName)
        put("media_upload", added.isCompress)
    }
)
