/*
 * Sends calendar requests to the server and turns the JSON replies into OvenCalendar and related
 * objects. Most methods return RxJava Single or Completable streams and map each JSONObject reply
 * through a private parser. The last two suspend methods call NetworkRequester with endpoints from
 * CalendarEndpoints instead. postCoverImage links the two styles by awaiting an Rx call on the
 * network dispatcher. No state is kept between calls beyond the injected services.
 */
package works.jubilee.timetree.repository.calendar

import app.calendar4.CalendarIconType
import api.endpoints.CalendarEndpoints
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.typeOf
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.net.request.CalendarCreateRequest
import works.jubilee.timetree.net.request.CalendarMarkRequest
import works.jubilee.timetree.net.request.CalendarPresetImagesRequest
import works.jubilee.timetree.net.request.ProfileParams as CalendarProfileRequest2
import works.jubilee.timetree.net.request.CalendarUpdateRequest
import works.jubilee.timetree.net.request.CalendarsRequest

@Singleton
class CalendarRepository2 @Inject constructor(
    private val requestService: CalendarApi,
    private val dispatchers: AppCoroutineDispatchers,
    private val networkRequester: NetworkRequester,
    private val timeTreeEndpoint: CalendarEndpoints,
) {

    /**
     * isColorType defaults to false, and BackgroundPresetImageMapper turns the raw reply into a
     * list of string arrays.
     */
    fun fetchBackgroundPresetImageList(isColorType: Boolean = false): Single<List<Array<String>>> =
        CalendarPresetImagesRequest(isColorType).request().map(BackgroundPresetImageMapper)

    fun getCalendars(): Single<List<OvenCalendar>> = CalendarsRequest().request()
        .map { parseCalendarList(it) }

    fun getInvitedCalendar(signature: String): Single<InvitedCalendar> = requestService.getInvitedCalendar(signature)
        .map { parseInvitedCalendar(it) }

    fun postCalendar(calendar: OvenCalendar): Single<OvenCalendar> = CalendarCreateRequest(calendar).request()
        .map { parseCalendarFromIt(it) }

    /**
     * Runs on dispatchers.network and awaits the Rx Single, so the caller suspends until the
     * upload finishes and any error from the Single is thrown here. The file is sent by absolute
     * path under the CALENDAR_BADGE icon type.
     */
    suspend fun postCoverImage(calendarId: Long, coverImageFile: File): String =
        withContext(dispatchers.network) {
            requestService.postAttachment(
                calendarId,
                CalendarIconType.CALENDAR_BADGE,
                coverImageFile.absolutePath,
            )
                .map { getCoverImageKey(it) }
                .await()
        }

    fun postJoinInvitedCalendar(signature: String, profile: CalendarProfileRequest2): Single<OvenCalendar> = requestService.postJoinInvitedCalendar(signature, profile)
        .map { parseCalendarFromResponse(it) }

    fun putCalendar(calendar: OvenCalendar): Single<OvenCalendar> = CalendarUpdateRequest(calendar).request()
        .map { parseUpdatedCalendar(it) }

    /**
     * ignoreElement drops the reply body, so completion only signals that the request succeeded.
     */
    fun putCalendarMarkRequest(calendarId: Long): Completable = CalendarMarkRequest(calendarId).request()
        .ignoreElement()

    private fun parseCalendarList(json: JSONObject): List<OvenCalendar> {
        return json.parseCalendars()
    }

    private fun parseInvitedCalendar(response: JSONObject): InvitedCalendar {
        // A reply without a "calendar" object makes getJSONObject throw, which the map turns into
        // an error on the Single.
        val jsonCalendar = response.getJSONObject("calendar")
        val calendar = OvenCalendar(jsonCalendar, true)

        // isNull is true both when the key is missing and when it holds JSON null, so either case
        // gives a null invitee instead of throwing.
        val inviteeUser = if (!response.isNull("invitee_user")) {
            val jsonInviteeUser = response.getJSONObject("invitee_user")
            CalendarUser(jsonInviteeUser)
        } else {
            null
        }

        return InvitedCalendar(calendar, inviteeUser)
    }

    private fun parseCalendarFromIt(json: JSONObject): OvenCalendar {
        val jsonCalendar = json.getJSONObject("calendar")
        return OvenCalendar(jsonCalendar)
    }

    private fun parseCalendarFromResponse(response: JSONObject): OvenCalendar {
        val jsonCalendar = response.getJSONObject("calendar")
        val calendar = OvenCalendar(jsonCalendar)
        return calendar
    }

    private fun parseUpdatedCalendar(json: JSONObject): OvenCalendar {
        val jsonCalendar = json.getJSONObject("calendar")
        return OvenCalendar(jsonCalendar)
    }

    /**
     * Reads the upload reply, for example {"attachments":[{"object_key":"k"}]} gives "k".
     */
    private fun getCoverImageKey(json: JSONObject): String {
        val attachments = json.getJSONArray("attachments")
        // Only the first attachment is used. An empty array makes getJSONObject(0) throw
        // JSONException, which fails the cover upload.
        val attachmentInfo = attachments.getJSONObject(0)
        return attachmentInfo.getString("object_key")
    }

    suspend fun getCalendar(calendarId: Long): OvenCalendar {
        // typeOf<JSONObject>() asks the requester to return the reply as a JSONObject, which is
        // then unwrapped from its "calendar" key.
        val calendarDetails: JSONObject = networkRequester.request(
            ApiRequest.request(timeTreeEndpoint.getCalendar(calendarId)),
            null,
            typeOf<JSONObject>(),
        )
        return OvenCalendar(calendarDetails.getJSONObject("calendar"))
    }

    /**
     * Unlike putCalendar(OvenCalendar), this sends only one flag as the JSON body, for example
     * {"media_content_attach_location": true}. It returns the calendar the server sends back.
     */
    suspend fun putCalendar(calendarId: Long, mediaContentAttachLocation: Boolean): OvenCalendar {
        val calendarDetails: JSONObject = networkRequester.request(
            ApiRequest.request(
                timeTreeEndpoint.putCalendar(calendarId),
                bodyBuilder = RequestBodyProvider.asJsonFrom("media_content_attach_location" to mediaContentAttachLocation),
            ),
            null,
            typeOf<JSONObject>(),
        )
        return OvenCalendar(calendarDetails.getJSONObject("calendar"))
    }
}
