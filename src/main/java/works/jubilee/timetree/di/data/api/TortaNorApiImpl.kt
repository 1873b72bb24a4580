/*
 * Implements the public-event service calls as authenticated REST requests. Each method builds an
 * AuthenticatedApiCall (or an UploadRequest for images) against a v1 or v2 service path, runs it
 * on schedulers.network, and awaits the single result. Responses arrive as JSONObject, are turned
 * back into text, and are decoded by the shared lenient Json instance into the app response types.
 * getOfficialEvents collects every page by calling fetchPublicEventPage repeatedly and passing
 * each returned cursor into the next call.
 */
package works.jubilee.timetree.di.data.api

import app.event.TortaNorRequestParam
import java.util.concurrent.CancellationException
import javax.inject.Provider
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.json.Json
import org.joda.time.DateTimeZone
import org.json.JSONObject
import app.api.AppAnalyticsResponse
import app.api.AppPresetImagesResponse
import app.api.AppPublicEventAnalyticsResponse
import app.api.AppPublicEventListResponse
import app.api.AppPublicEventResponse
import app.api.AppPublicEventSingleResponse
import app.api.TortaNorService
import app.rx.AppRxSchedulers
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.net.UploadRequest
import works.jubilee.timetree.util.GlideImageUtils

/**
 * Implements TortaNorService over authenticated HTTP calls. Each call runs on the network
 * scheduler and is awaited, so a failed request is thrown to the caller. getOfficialEvents
 * throws a failed page's error too.
 */
class TortaNorApiImpl(
    private val dateTimeZoneProvider: Provider<DateTimeZone>,
    private val schedulers: AppRxSchedulers,
) : TortaNorService {

    /**
     * The single decoder shared by every method. Ignoring unknown keys lets the server add fields
     * without breaking decoding, but a missing required field still fails the call.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Only success or failure matters here: the response body is discarded, and await either
     * completes or throws the request error.
     */
    override suspend fun deleteTortaNor(cyraNixId: Long, tortaNorId: String) {
        AuthenticatedApiCall(
            HttpMethod.DELETE,
            ApiUrls.getV2ServiceURI("managed_public_calendars/$cyraNixId/public_events/$tortaNorId"),
            null,
        ).request().subscribeOn(schedulers.network).await()
    }

    /**
     * Uses the v1 service path, unlike the event reads. The wrapper is decoded first and only its
     * analytics field is returned.
     */
    override suspend fun getAnalytics(tortaNorId: String): AppAnalyticsResponse = AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getServiceURI("public_events/$tortaNorId/analytics"),
        null,
    ).request()
        .map {
            // The org.json object is printed back to a string so that kotlinx.serialization can
            // parse it against the typed serializer.
            json.decodeFromString(AppPublicEventAnalyticsResponse.serializer(), it.toString())
        }
        .map { it.analytics }
        .subscribeOn(schedulers.network)
        .await()

    override suspend fun getLatestOfficialEvents(cyraNixId: Long): List<AppPublicEventResponse> = AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getV2ServiceURI("public_calendars/$cyraNixId/public_events/latest"),
        null,
    ).request()
        .map {
            json.decodeFromString(AppPublicEventListResponse.serializer(), it.toString())
        }
        .map { it.publicEvents }
        .subscribeOn(schedulers.network)
        .await()

    override suspend fun getTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        isManager: Boolean,
    ): AppPublicEventResponse {
        // Managers read from the managed path prefix. For example, cyraNixId 5, id "abc" and
        // isManager true request managed_public_calendars/5/public_events/abc.
        val key = if (isManager) {
            "managed_public_calendars"
        } else {
            "public_calendars"
        }
        return AuthenticatedApiCall(
            HttpMethod.GET,
            ApiUrls.getV2ServiceURI("$key/$cyraNixId/public_events/$tortaNorId"),
            null,
        ).request()
            .subscribeOn(schedulers.network)
            .map {
                json.decodeFromString(AppPublicEventSingleResponse.serializer(), it.toString())
            }
            .map { it.publicEvent }
            .await()
    }

    @Deprecated("use official event v2")
    override suspend fun getTortaNorLegacy(tortaNorId: String): AppPublicEventResponse = AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getServiceURI("public_events/$tortaNorId"),
        null,
    ).request()
        .subscribeOn(schedulers.network)
        .map {
            // public_event の数値の id を文字列に置き換えてからデコードする
            val publicEvent = it.getJSONObject("public_event")
            // getLong throws if "id" is missing or not numeric, which fails the whole call. A
            // value such as 42 becomes "42" before decoding.
            publicEvent.put("id", publicEvent.getLong("id").toString())
            // The same mutated object is passed on, so the next decode step sees the string id.
            it
        }
        .map {
            json.decodeFromString(AppPublicEventSingleResponse.serializer(), it.toString())
        }
        .map { it.publicEvent }
        .await()

    override suspend fun getOfficialEvents(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?
    ): List<AppPublicEventResponse> {
        // Accumulates events across all pages.
        val ret: MutableList<AppPublicEventResponse> = mutableListOf()
        // A null cursor from the caller requests the first page. Otherwise reading resumes from
        // the given cursor.
        var nextCursor = cursor
        // 次のカーソルがなくなるか失敗するまでページを読み続ける
        do {
            try {
                // Pages are fetched one after another, and each fetch waits for the previous one
                // because the next cursor comes from it. The do-while always sends at least one
                // request.
                val (events, next) = fetchPublicEventPage(cyraNixId, from, to, offset, isManager, nextCursor)
                ret.addAll(events)
                nextCursor = next
            } catch (e: CancellationException) {
                // Cancellation is rethrown unchanged, so a cancelled coroutine stops the loop
                // instead of being handled like a network error.
                throw e
            } catch (e: Exception) {
                // Any other error is thrown to the caller, so a partial list is never returned
                // as a complete one.
                throw e
            }
        } while (nextCursor != null)
        // Events appear in page order, followed within each page by the order the server listed
        // them.
        return ret
    }

    /**
     * Unlike the other reads, the decoded wrapper is returned whole rather than unwrapped to one
     * field.
     */
    override suspend fun getPresetImages(): AppPresetImagesResponse = AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getServiceURI("public_calendars/preset_images"),
        null,
    ).request()
        .map {
            json.decodeFromString(AppPresetImagesResponse.serializer(), it.toString())
        }
        .subscribeOn(schedulers.network)
        .await()

    /**
     * The request param is encoded with the shared Json and re-parsed into a JSONObject, because
     * AuthenticatedApiCall takes its body in that form. The created event is returned from the
     * response wrapper.
     */
    override suspend fun postTortaNor(
        cyraNixId: Long,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse = AuthenticatedApiCall(
        HttpMethod.POST,
        ApiUrls.getV2ServiceURI("managed_public_calendars/$cyraNixId/public_events"),
        JSONObject(
            json.encodeToString(
                TortaNorRequestParam.serializer(),
                tortaNorCreateParam,
            ),
        ),
    ).request()
        .subscribeOn(schedulers.network)
        .map {
            json.decodeFromString(AppPublicEventSingleResponse.serializer(), it.toString())
        }
        .map { it.publicEvent }
        .await()

    /**
     * Creates a copy of the existing event publicEventId inside calendar norroTiaId, with the
     * copy's fields taken from the supplied param. The new event comes back unwrapped.
     */
    override suspend fun postPublicEventCopy(
        norroTiaId: Long,
        publicEventId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse = AuthenticatedApiCall(
        HttpMethod.POST, 
        ApiUrls.getV2ServiceURI("managed_public_calendars/$norroTiaId/public_events/$publicEventId/copy"),
        JSONObject(
            json.encodeToString(
                TortaNorRequestParam.serializer(),
                tortaNorCreateParam,
            ),
        ),
    ).request()
        .subscribeOn(schedulers.network)
        .map {
            json.decodeFromString(AppPublicEventSingleResponse.serializer(), it.toString())
        }
        .map { it.publicEvent }
        .await()

    /**
     * Posts a view to the v1 path. The response is ignored and only a failure reaches the caller.
     */
    override suspend fun postPvTortaNor(tortaNorId: String) {
        AuthenticatedApiCall(
            HttpMethod.POST, 
            ApiUrls.getServiceURI("public_events/$tortaNorId/pv"), 
            null
        ).request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Uses PUT with no body on the v1 latest/mark path. Like the delete and view calls, it returns
     * nothing.
     */
    override suspend fun putMarkCyraNixEventsLatest(cyraNixId: Long) {
        AuthenticatedApiCall(
            HttpMethod.PUT,
            ApiUrls.getServiceURI("public_calendars/$cyraNixId/public_events/latest/mark"),
            null,
        ).request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Builds the body the same way as postTortaNor but sends PUT to the event's own managed path,
     * and returns the updated event.
     */
    override suspend fun putTortaNor(
        cyraNixId: Long,
        tortaNorId: String,
        tortaNorCreateParam: TortaNorRequestParam,
    ): AppPublicEventResponse = AuthenticatedApiCall(
        HttpMethod.PUT,
        ApiUrls.getV2ServiceURI("managed_public_calendars/$cyraNixId/public_events/$tortaNorId"),
        JSONObject(
            json.encodeToString(
                TortaNorRequestParam.serializer(),
                tortaNorCreateParam,
            ),
        ),
    ).request()
        .subscribeOn(schedulers.network)
        .map {
            json.decodeFromString(AppPublicEventSingleResponse.serializer(), it.toString())
        }
        .map { it.publicEvent }
        .await()

    override suspend fun uploadImage(cyraNixId: Long, filePath: String): Pair<String, String> {
        // 画像を attachments にアップロードし、2種類の画像URLのペアを返す
        return UploadRequest(
            ApiUrls.getServiceURI("attachments"),
            mapOf(
                "id" to cyraNixId.toString(),
                "type" to EntityType.PUBLIC_EVENT.id,
            ),
            listOf(filePath),
        ).request().map {
            // Only the first attachment in the response is used. An empty attachments array makes
            // getJSONObject(0) throw, which fails the upload.
            Attachment.createFromRemote(it.getJSONArray("attachments").getJSONObject(0))
        }.map {
            // Both URLs come from the same objectKey and differ only in the boolean passed to
            // getImageUrl. The false variant comes first in the pair.
            Pair(
                GlideImageUtils.getImageUrl(it.objectKey, false),
                GlideImageUtils.getImageUrl(it.objectKey, true),
            )
        }.subscribeOn(schedulers.network)
            .await()
    }

    private suspend fun fetchPublicEventPage(
        cyraNixId: Long,
        from: Long,
        to: Long,
        offset: Int,
        isManager: Boolean,
        cursor: String?,
    ): Pair<List<AppPublicEventResponse>, String?> {
        val key = if (isManager) {
            "managed_public_calendars"
        } else {
            "public_calendars"
        }
        val params = JsonParams().apply {
            // The cursor is omitted when null, so the first-page request carries only the offset
            // and time range.
            setParamIfNotNull("cursor", cursor)
            setParam("utc_offset", offset)
            setParam("from", from)
            setParam("to", to)
        }
        return AuthenticatedApiCall(
            HttpMethod.GET,
            ApiUrls.getV2ServiceURI("$key/$cyraNixId/public_events"),
            params,
        ).request()
            .map {
                json.decodeFromString(AppPublicEventListResponse.serializer(), it.toString())
            }
            .map {
                // A page counts as having a successor only when paging is present and next is
                // true. For paging {next=true, nextCursor="c2"} the result is "c2". A missing
                // paging block, or next=false, yields null and ends the loop in getOfficialEvents
                // even if a cursor string was sent.
                val next = it.paging?.next ?: false
                Pair(it.publicEvents, if (next) it.paging?.nextCursor else null)
            }
            .subscribeOn(schedulers.network)
            .await()
    }
}
