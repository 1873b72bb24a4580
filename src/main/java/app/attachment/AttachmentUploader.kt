/*
 * Uploads a local file to the attachments endpoint as a multipart form carrying the id and the
 * icon type's id, and returns the decoded AttachmentsResponse.
 */
package app.attachment

import api.endpoints.AttachmentEndpoint
import app.calendar4.CalendarIconType
import attachment.response.AttachmentsResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import javax.inject.Inject
import kotlin.reflect.typeOf

class AttachmentUploader @Inject constructor(private val endpoint: AttachmentEndpoint, private val networkRequester: NetworkRequester) {
    suspend operator fun invoke(id: String, type: CalendarIconType, filePath: String): AttachmentsResponse {
        val request = ApiRequest.multipartForm(
            endpoint = endpoint.postAttachments(),
            paramsMap = mapOf("id" to id, "type" to type.id),
            filePath = filePath,
        )
        // typeOf gives the requester the full type to decode the body into.
        return networkRequester.request(request, null, typeOf<AttachmentsResponse>())
    }
}
