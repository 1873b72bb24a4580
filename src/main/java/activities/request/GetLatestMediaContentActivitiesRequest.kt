package activities.request

import activities.response.LatestMediaContentActivitiesResponse
import endpoints.AppApiUrls
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.NetworkRequester

/**
 * The album activities (media contents uploaded or linked to events) of the given calendars, from
 * the same latest-activities endpoint as the event activities, whose answer carries them under
 * "activities".
 */
@Singleton
class GetLatestMediaContentActivitiesRequest @Inject constructor(
    private val endpoint: AppApiUrls,
    private val networkRequester: NetworkRequester,
) : suspend (List<Long>) -> LatestMediaContentActivitiesResponse {
    override suspend operator fun invoke(calendarIds: List<Long>): LatestMediaContentActivitiesResponse {
        val latest = endpoint.getCalendarsActivitiesLatest
        return networkRequester.request(
            ApiRequest.request(
                requestEndpoint = ApiRequest2.GetRequest(useDeviceToken = latest.isAuthenticatedApi, uri = latest.uri),
                getParametersBuilder = { calendarIds.map { "calendar_ids[]" to it.toString() } }
            )
        )
    }
}
