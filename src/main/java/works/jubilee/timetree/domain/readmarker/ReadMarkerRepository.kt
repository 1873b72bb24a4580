/*
 * Reads and updates per-calendar read markers through a remote API, implementing ReadMarkerApi.
 * Single-calendar calls go straight through the injected NetworkRequester. The two list-based PUT
 * methods share fetchReadMarkersInChunks, which sends one batch request per chunk, awaits each
 * chunk in turn, and parses the results on the computation dispatcher. Results come back as
 * CalendarReadMarker values that pair a calendar id with its ReadMarkerResponse.
 */
package works.jubilee.timetree.domain.readmarker

import app.json.mapIndexed
import app.readmarker.ReadMarkerResponseMapper as CalendarReadMarker
import app.readmarker.GetReadMarkerResponse
import app.readmarker.ReadMarkerApi
import app.readmarker.ReadMarkerResponse
import endpoints.CalendarReadMarkersApiUrls
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.type.MicroTimestamp
import javax.inject.Inject

class ReadMarkerRepository @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: CalendarReadMarkersApiUrls,
    private val dispatchers: AppCoroutineDispatchers
) : ReadMarkerApi {

    // Sends PUT requests as batches of up to 10 calendars and reads the marker timestamp from each result.
    private suspend fun fetchReadMarkersInChunks(
        calendarIds: List<Long>,
        endpointFactory: (Long) -> ApiRequest2
    ): List<CalendarReadMarker> {
        // Chunks are processed one after another, since map suspends on each before starting the
        // next. For example, 23 ids give chunks of 10, 10 and 3, so three sequential batch
        // requests. An empty list sends nothing and returns an empty list.
        val batchResults = calendarIds.chunked(10).map { ids ->
            val body = ids.map { id ->
                AuthenticatedApiCall(
                    method = HttpMethod.PUT,
                    url = endpointFactory(id).toString(),
                    jsonRequest = null
                )
            }

            // await suspends until the Rx result arrives, and a failure is rethrown here, which
            // abandons the remaining chunks and discards the results already parsed.
            val response = withContext(dispatchers.network) {
                BatchRequest(body, true).request().await()
            }

            withContext(dispatchers.computation) {
                response
                    .getJSONArray("results")
                    .mapIndexed { json, index ->
                        val responseBody = json.getJSONObject(index).optJSONObject("body")
                        // Each result is paired with ids[index], so results must come back in
                        // request order. Extra results throw, and a result without a "body" or
                        // "timestamp" key is skipped.
                        if (responseBody == null || !responseBody.has("timestamp")) {
                            // The null is dropped by filterNotNull below, so the returned list can
                            // be shorter than the input and does not say which calendars were
                            // skipped.
                            return@mapIndexed null
                        }
                        CalendarReadMarker(
                            calendarId = ids[index],
                            readMarker = ReadMarkerResponse(
                                timestamp = MicroTimestamp.parse(responseBody.getString("timestamp"))
                            )
                        )
                    }
                    .filterNotNull()
            }
        }

        // Flattening keeps chunk order, so surviving markers stay in the same relative order as
        // calendarIds.
        return batchResults.flatten()
    }

    /**
     * The response type is taken from the declared return type GetReadMarkerResponse.
     */
    override suspend fun getReadMarker(calendarId: Long): GetReadMarkerResponse =
        networkRequester.request(
            ApiRequest.request(endpoint.getCalendarsReadMarkers(calendarId))
        )

    override suspend fun postChatReadMarkers(calendarId: Long, timestamp: MicroTimestamp): CalendarReadMarker {
        val url =  endpoint.postCalendarsChatReadMarkersMe(calendarId)
        val bodyObject = JSONObject().apply {
            // The timestamp is sent as its string form under the "timestamp" key.
            put("timestamp", timestamp.toString())
        }
        val response = networkRequester.request<ReadMarkerResponse>(
            ApiRequest.request(
                url,
                bodyBuilder = JsonBodyBuilder(bodyObject)
            )
        )
        // The calendar id is the argument passed in, not a value read from the response.
        return CalendarReadMarker(
            calendarId = calendarId,
            readMarker = response
        )
    }

    /**
     * Differs from putCalendarReadMarker only in the endpoint URL built for each id.
     */
    override suspend fun putActivityReadMarker(calendarIds: List<Long>): List<CalendarReadMarker> {
        return fetchReadMarkersInChunks(calendarIds) { id ->
            endpoint.putActivityReadMarkersLatest(calendarId = id)
        }
    }

    override suspend fun putCalendarReadMarker(calendarIds: List<Long>): List<CalendarReadMarker> {
        return fetchReadMarkersInChunks(calendarIds) { id ->
            endpoint.putCalendarReadMarker(calendarId = id)
        }
    }
}
