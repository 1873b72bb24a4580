package activities.request

import activities.response.MediaContentActivityContentResponse
import endpoints.MediaContentEndpoint
import java.util.UUID
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.ParametersProvider

/**
 * The media contents of one album activity: the calendar's media contents of that activity. The
 * UUID is sent without hyphens, as the media-content paths take it.
 */
class GetMediaContentActivityContentRequest @Inject constructor(
    private val mediaContentEndpoint: MediaContentEndpoint,
    private val networkRequester: NetworkRequester,
) : suspend (Long, UUID) -> MediaContentActivityContentResponse {
    override suspend operator fun invoke(calendarId: Long, activityUUID: UUID): MediaContentActivityContentResponse {
        return networkRequester.request(
            ApiRequest.request(
                mediaContentEndpoint.getCalendarsMediaContents(calendarId),
                ParametersProvider.fromMap(mapOf("activity_uuid" to activityUUID.toString().replace("-", "")))
            )
        )
    }
}
