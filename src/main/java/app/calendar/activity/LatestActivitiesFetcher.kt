/*
 * Fetches the latest activity snapshot for a list of calendars with one GET request. The class is
 * itself a suspend function from calendar ids to EventsSnapshot, so callers invoke it directly.
 * Each call builds a fresh request from the injected endpoint and hands it to the network
 * requester together with the snapshot type used for decoding.
 */
package app.calendar.activity

import activities.response.EventsSnapshot
import endpoints.AppApiUrls
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class LatestActivitiesFetcher @Inject constructor(
    private val endpoint: AppApiUrls,
    private val networkRequester: NetworkRequester,
) : suspend (List<Long>) -> EventsSnapshot {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend operator fun invoke(calendarIds: List<Long>): EventsSnapshot {
        return networkRequester.request(
            requestData = buildRequest(calendarIds),
            type = typeOf<EventsSnapshot>()
        )
    }

    private fun buildRequest(calendarIds: List<Long>): ApiRequest {
        // The device-token flag and the URI both come from this endpoint entry, so its
        // authenticated-API setting decides the flag.
        val latest = endpoint.getCalendarsActivitiesLatest
        return ApiRequest.request(
            requestEndpoint = ApiRequest2.GetRequest(useDeviceToken = latest.isAuthenticatedApi, uri = latest.uri),
            getParametersBuilder = {
                buildCalendarIdsParams(calendarIds)
            }
        )
    }

    private fun buildCalendarIdsParams(calendarIds: List<Long>): List<Pair<String, String>> {
        // Each id becomes its own repeated calendar_ids[] pair in list order, so ids 3 and 7 give
        // two pairs; an empty list adds no parameters.
        return calendarIds.map { "calendar_ids[]" to it.toString() }
    }
}
