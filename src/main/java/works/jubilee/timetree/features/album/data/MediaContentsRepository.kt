/*
 * Wraps the calendar media-content endpoints. Each method takes a route from MediaContentEndpoint,
 * builds an ApiRequest from it and sends it through NetworkRequester, with the expected response
 * type given as the type argument. The read calls fetch the content signature and the content
 * list, where the list can be filtered by an optional since timestamp. The write calls post file
 * descriptions to get presigned URLs and delete one content item by UUID. No state is kept between
 * calls.
 */
package works.jubilee.timetree.features.album.data

import endpoints.MediaContentEndpoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.encodeToString
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.ParametersProvider
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.type.MicroTimestamp

class MediaContentsRepository @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val mediaContentEndpoint: MediaContentEndpoint
) {
    // Serializes the parameters as a JSON request body
    private class PresignedUrlsRequestBody(private val obj: PresignedUrlsParams) :
        RequestBodyProvider {
        /**
         * Encodes the params with the shared JsonBodies.json and labels the body with
         * JsonBodies.JSON_MIME_TYPE.
         */
        override fun createBody(): RequestBody {
            return JsonBodies.json.encodeToString(obj).toRequestBody(JsonBodies.JSON_MIME_TYPE)
        }
    }

    internal suspend fun getMediaContentsSignature(calendarId: Long): MediaContentsSignatureResponse {
        return networkRequester.request<MediaContentsSignatureResponse>(
            ApiRequest.request(mediaContentEndpoint.getCalendarsMediaContentsSignature(calendarId))
        )
    }

    internal suspend fun getMediaContents(
        calendarId: Long,
        since: MicroTimestamp?
    ): MediaContentsResponse {
        // A since parameter is attached only when a timestamp is given. With null, no parameter
        // provider is passed, and the request carries no since parameter.
        val query =
            ApiRequest.request(
                mediaContentEndpoint.getCalendarsMediaContents(calendarId),
                if (since != null) ParametersProvider.fromMap(mapOf("since" to since.toString())) else null
            )

        return networkRequester.request<MediaContentsResponse>(query)
    }

    suspend fun postPresignedUrls(
        calendarId: Long,
        files: List<PresignedUrlsParams.File>
    ): PresignedUrlsResponse {
        // Wraps the files list in PresignedUrlsParams, and PresignedUrlsRequestBody serializes it
        // when the body is created.
        return networkRequester.request<PresignedUrlsResponse>(
            ApiRequest.request(
                mediaContentEndpoint.postCalendarsMediaContentsPresignedUrls(calendarId),
                bodyBuilder = PresignedUrlsRequestBody(PresignedUrlsParams(files))
            )
        )
    }

    /**
     * The UUID is sent with every hyphen removed, so "123e4567-e89b-12d3-a456-426614174000"
     * becomes "123e4567e89b12d3a456426614174000".
     */
    suspend fun deleteMediaContent(calendarId: Long, uuid: UUID) {
        return networkRequester.request<Unit>(
            ApiRequest.request(
                mediaContentEndpoint.deleteCalendarsMediaContents(calendarId, uuid.toString().replace(Regex("-"), ""))
            )
        )
    }
}
