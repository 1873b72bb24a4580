/*
 * Builds a POST request for a presigned upload URL for a pending attachment. The body sends its
 * file name, and its compress flag as media_upload.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.features.fileattachment.FileAttachment
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class PresignedUrlRequest(added: FileAttachment.PendingAttachment) : ApiRequest(
    HttpMethod.POST,
    TimeTreeUrls.eventAttachmentFilePresignedUrlsURI,
    JSONObject().apply {
        put("original_file_name", added.fileName)
        put("media_upload", added.isCompress)
    }
)
