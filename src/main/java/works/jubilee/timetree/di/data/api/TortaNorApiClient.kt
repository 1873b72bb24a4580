/*
 * Implements TortaNorApi as an injected singleton in which each suspend method sends one HTTP
 * request, apart from getOfficialEvents, which may send several. Most methods build an ApiRequest
 * from an HTTP method, a path under TimeTreeUrls (getServiceURI or getV2ServiceURI) and an
 * optional body. They then run its Rx stream on schedulers.network, decode the returned
 * JSONObject's text into a response model with the shared json instance, and suspend on await
 * until it succeeds or throws. getOfficialEvents loops over fetchOfficialEventsPage, following the
 * paging cursor. The interested-events sync goes through NetworkRequester instead, and uploadImage
 * uses a MultipartRequest whose result is turned into image URLs by badgeLoader.
 */
package works.jubilee.timetree.di.data.api

import android.net.Uri
import app.calendar4.CalendarIconType
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import app.norrotia.model.TortaNorRequestParam
import app.api.AppAnalyticsResponse as Analytics
import app.api.AppPresetImagesResponse
import app.api.AppPublicEventAnalyticsResponse
import app.api.AppPublicEventListResponse
import app.api.AppPublicEventResponse
import app.api.AppPublicEventSingleResponse
import app.api.AppPublicCalendarsSyncInterestedEventsResponse as InterestedEventsSyncResponse
import app.api.TortaNorApi
import app.rx.AppRxSchedulers
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.ui.util.BadgeImageLoader
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf

/**
 * One instance serves the whole object graph, so the only state it holds is the injected
 * collaborators and the json configuration, neither of which changes after construction.
 */
@Singleton
class TortaNorApiClient @Inject constructor(
    private val schedulers: AppRxSchedulers,
    private val badgeLoader: BadgeImageLoader,
    private val networkRequester: NetworkRequester,
) : TortaNorApi {
    /**
     * With ignoreUnknownKeys, fields in a response that the models do not declare are skipped
     * instead of failing decoding; the same instance also encodes the request parameters for POST
     * and PUT.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Uses the managed calendar path; the response body is discarded, so the call only signals
     * success or throws the request's error.
     */
    override suspend fun deleteTortaNor(cyraNixId: Long, tortaNorId: String) {
        val apiRequest = ApiRequest(
            HttpMethod.DELETE,
            TimeTreeUrls.getV2ServiceURI("managed_public_calendars/$cyraNixId/public_events/$tortaNorId"),
            null,
        )
        apiRequest.request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * The response is decoded into its wrapper type and only the analytics field is returned.
     */
    override suspend fun getAnalytics(tortaNorId: String): Analytics {
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getServiceURI("public_events/$tortaNorId/analytics"),
            null,
        )
        return apiRequest.request()
            .map { json.decodeFromString<AppPublicEventAnalyticsResponse>(it.toString()) }
            .map { it.analytics }
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Returns the events from the list wrapper's publicEvents field, without any paging.
     */
    override suspend fun getLatestOfficialEvents(cyraNixId: Long): List<AppPublicEventResponse> {
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getV2ServiceURI("public_calendars/$cyraNixId/public_events/latest"),
            null,
        )
        return apiRequest.request()
            .map { json.decodeFromString<AppPublicEventListResponse>(it.toString()) }
            .map { it.publicEvents }
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * isManager picks the managed path over the public one for the same calendar and event ids.
     */
    override suspend fun getTortaNor(cyraNixId: Long, tortaNorId: String, isManager: Boolean): AppPublicEventResponse {
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getV2ServiceURI(
                when (isManager) {
                    true -> "managed_public_calendars/$cyraNixId/public_events/$tortaNorId"
                    false -> "public_calendars/$cyraNixId/public_events/$tortaNorId"
                },
            ),
            null,
        )
        return apiRequest.request()
            .subscribeOn(schedulers.network)
            .map { json.decodeFromString<AppPublicEventSingleResponse>(it.toString()) }
            .map { it.publicEvent }
            .await()
    }

    /**
     * Reads from the older service root, where the event id arrives as a number.
     */
    @Deprecated("use official event v2")
    override suspend fun getTortaNorLegacy(tortaNorId: String): AppPublicEventResponse {
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getServiceURI("public_events/$tortaNorId"),
            null,
        )
        return apiRequest.request()
            .subscribeOn(schedulers.network)
            .map {
                // The legacy endpoint returns a numeric id; the model expects it as a string.
                val publicEvent = it.getJSONObject("public_event")
                // For example, an id of 123 becomes "123"; getLong throws if the id is missing or
                // not numeric, which fails the call. The object is changed in place, so the same
                // root is passed on to decoding.
                publicEvent.put("id", publicEvent.getLong("id").toString())
                it
            }
            .map { json.decodeFromString<AppPublicEventSingleResponse>(it.toString()) }
            .map { it.publicEvent }
            .await()
    }

    /**
     * Returns every event of all the pages; a failed page fails the call with its error.
     */
    override suspend fun getOfficialEvents(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?,
    ): List<AppPublicEventResponse> {
        // Events from every page are appended here in the order the pages arrive.
        val allEvents = mutableListOf<AppPublicEventResponse>()
        // A null cursor from the caller requests the first page.
        var currentCursor: String? = cursor

        // Follow the paging cursor until there is no next page; a failed page is thrown to the caller.
        do {
            // The do-while sends at least one request even with a null cursor. For example, pages
            // whose paging says next, next and then not next cost three requests and return all
            // three pages' events.
            try {
                val (events, nextCursor) = fetchOfficialEventsPage(
                    cyraNixId, from, to, offset, isManager, currentCursor,
                )
                allEvents.addAll(events)
                // A null next cursor ends the loop after this page.
                currentCursor = nextCursor
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw e
            }
        } while (currentCursor != null)

        return allEvents
    }

    /**
     * Fetches a single page and returns its events together with the cursor for the following
     * page, or null when there is none.
     */
    private suspend fun fetchOfficialEventsPage(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?,
    ): Pair<List<AppPublicEventResponse>, String?> {
        // Same choice of managed or public path as getTortaNor.
        val calendarPath = if (isManager) "managed_public_calendars" else "public_calendars"
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getV2ServiceURI("$calendarPath/$cyraNixId/public_events"),
            RequestParams().apply {
                // The cursor parameter is left out entirely when it is null, rather than being
                // sent empty.
                setParamIfNotNull("cursor", cursor)
                // utc_offset, from and to are identical on every page, so only the cursor advances
                // between requests.
                setParam("utc_offset", offset)
                setParam("from", from)
                setParam("to", to)
            },
        )
        return apiRequest.request()
            .map { json.decodeFromString<AppPublicEventListResponse>(it.toString()) }
            .map {
                // A cursor is passed on only when paging.next is true. A missing paging object,
                // next being false, or a null nextCursor all yield null and stop the loop.
                val nextCursor = if (it.paging?.next == true) it.paging?.nextCursor else null
                Pair(it.publicEvents, nextCursor)
            }
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * The decoded response is returned whole, with no field unwrapped.
     */
    override suspend fun getPresetImages(): AppPresetImagesResponse {
        val apiRequest = ApiRequest(
            HttpMethod.GET,
            TimeTreeUrls.getServiceURI("public_calendars/preset_images"),
            null,
        )
        return apiRequest.request()
            .map { json.decodeFromString<AppPresetImagesResponse>(it.toString()) }
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * The parameter is serialized to a JSON string and parsed into a JSONObject to become the
     * request body; the created event comes back unwrapped from the single-event wrapper.
     */
    override suspend fun postTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse {
        val apiRequest = ApiRequest(
            HttpMethod.POST,
            TimeTreeUrls.getV2ServiceURI("managed_public_calendars/$cyraNixId/public_events"),
            JSONObject(json.encodeToString(tortaNorCreateParam)),
        )
        return apiRequest.request()
            .subscribeOn(schedulers.network)
            .map { json.decodeFromString<AppPublicEventSingleResponse>(it.toString()) }
            .map { it.publicEvent }
            .await()
    }

    /**
     * Posts the parameter to the copy endpoint of an existing event under the managed calendar;
     * the result is the new event from the response.
     */
    override suspend fun postPublicEventCopy(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse {
        val apiRequest = ApiRequest(
            HttpMethod.POST,
            TimeTreeUrls.getV2ServiceURI("managed_public_calendars/$norroTiaId/public_events/$publicEventId/copy"),
            JSONObject(json.encodeToString(tortaNorCreateParam)),
        )
        return apiRequest.request()
            .subscribeOn(schedulers.network)
            .map { json.decodeFromString<AppPublicEventSingleResponse>(it.toString()) }
            .map { it.publicEvent }
            .await()
    }

    /**
     * Posts to the event's pv endpoint with no body and ignores the response.
     */
    override suspend fun postPvTortaNor(tortaNorId: String) {
        val apiRequest = ApiRequest(
            HttpMethod.POST,
            TimeTreeUrls.getServiceURI("public_events/$tortaNorId/pv"),
            null,
        )
        apiRequest.request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Sent on the older service root with no body; only success or failure matters to the caller.
     */
    override suspend fun putMarkCyraNixEventsLatest(cyraNixId: Long) {
        val apiRequest = ApiRequest(
            HttpMethod.PUT,
            TimeTreeUrls.getServiceURI("public_calendars/$cyraNixId/public_events/latest/mark"),
            null,
        )
        apiRequest.request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Sends the whole parameter as the new state of the event and returns the event as the server
     * reports it.
     */
    override suspend fun putTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse {
        val apiRequest = ApiRequest(
            HttpMethod.PUT,
            TimeTreeUrls.getV2ServiceURI(
                "managed_public_calendars/$cyraNixId/public_events/$tortaNorId",
            ),
            JSONObject(json.encodeToString(tortaNorCreateParam)),
        )
        return apiRequest.request()
            .subscribeOn(schedulers.network)
            .map { json.decodeFromString<AppPublicEventSingleResponse>(it.toString()) }
            .map { it.publicEvent }
            .await()
    }

    /**
     * Unlike the other methods, this one goes through NetworkRequester, which decodes the body
     * into the type given by typeOf.
     */
    override suspend fun syncPublicCalendarsInterestedEvents(since: Long?): InterestedEventsSyncResponse {
        val baseUri = Uri.parse(TimeTreeUrls.getV2ServiceURI("public_calendars/interested_events/sync")).buildUpon()
        // since is added only when present. For example, since = 100 yields "…/sync?since=100",
        // while null requests the endpoint with no query.
        val uri = if (since != null) baseUri.appendQueryParameter("since", since.toString()).build() else baseUri.build()
        return networkRequester.request(
            works.jubilee.timetree.core.net.ApiRequest.request(ApiRequest2.GetRequest(true, uri = uri)),
            null,
            typeOf<InterestedEventsSyncResponse>(),
        )
    }

    /**
     * Uploads the local file as an attachment tagged with the calendar id and the public-event
     * icon type, and returns a pair of image URLs.
     */
    override suspend fun uploadImage(cyraNixId: Long, filePath: String): Pair<String, String> {
        val multipartRequest = MultipartRequest(
            TimeTreeUrls.getServiceURI("attachments"),
            mapOf("id" to cyraNixId.toString(), "type" to CalendarIconType.PUBLIC_EVENT.id),
            listOf(filePath),
        )
        // Only the first entry of the attachments array is used. A missing or empty array makes
        // getJSONArray or getJSONObject(0) throw, which fails the call.
        return multipartRequest.request()
            .map { Attachment.createFromRemote(it.getJSONArray("attachments").getJSONObject(0)) }
            .map { attachment ->
                // Pair of (normal, alternative) image URLs built from the uploaded object key.
                attachment.objectKey?.let { objectKey ->
                    Pair(
                        badgeLoader.getImageUrlFromBaseUrl(objectKey, false),
                        badgeLoader.getImageUrlFromBaseUrl(objectKey, true),
                    )
                } ?: throw IllegalStateException("Uploaded attachment has no object key")
            }
            .subscribeOn(schedulers.network)
            .await()
    }
}
