/*
 * Exposes calendar network operations as RxJava Single or Completable values, plus one suspend
 * function, each turning the JSON response into a domain value through one of the mapper objects
 * in this package. Calls go either through the injected TimeTreeApiClient or through request
 * objects built per call, whose request() yields the response stream. Besides the injected client
 * and dispatchers the class keeps no state, so the single instance can be shared. An exception
 * thrown inside a mapper reaches subscribers as an error on the returned stream, not at the call
 * site.
 */
package works.jubilee.timetree.repository.calendar

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONException
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.net.TimeTreeApiClient
import works.jubilee.timetree.net.request.CalendarMarkRequest
import works.jubilee.timetree.net.request.CalendarUpdateRequest
import works.jubilee.timetree.net.request.CalendarUpdateRequest2
import works.jubilee.timetree.net.request.CalendarsRequest
import works.jubilee.timetree.net.request.ProfileParams
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CalendarRepository3 @Inject constructor(
    private val requestService: TimeTreeApiClient,
    private val dispatchers: AppCoroutineDispatchers
) {

    /**
     * isColorType defaults to false and is passed straight to the client; the result is a list of
     * thumbnail and image pairs.
     */
    fun fetchBackgroundPresetImageList(isColorType: Boolean = false): Single<List<Array<String>>> {
        return requestService.getBackgroundPresetImages(isColorType).map(BackgroundPresetImageMapper)
    }

    fun getCalendars(): Single<List<OvenCalendar>> {
        return CalendarsRequest().request().map(CalendarListMapper)
    }

    fun getInvitedCalendar(signature: String): Single<InvitedCalendar> {
        return requestService.getInvitedCalendar(signature).map(InvitedCalendarMapper)
    }

    /**
     * Creates a calendar; the image file path and preset image string may both be null, and the
     * returned calendar is parsed from the response's calendar object.
     */
    fun postCalendar(calendar: OvenCalendar,
                     backgroundImageFilePath: String?,
                     backgroundPresetImageUrl: String?): Single<OvenCalendar> {
        return CalendarUpdateRequest2(calendar, backgroundImageFilePath, backgroundPresetImageUrl).request()
                .map(PostCalendarMapper)
    }

    /**
     * Runs on the network dispatcher and suspends on the Rx single through await, so an upload or
     * parse failure is thrown to the caller; the file is sent as a CALENDAR_BADGE attachment and
     * the object key is returned.
     */
    suspend fun postCoverImage(calendarId: Long, coverImageFile: File): String = withContext(dispatchers.network) {
        requestService.postAttachment(calendarId, EntityType.CALENDAR_BADGE, coverImageFile.absolutePath)
                .map(AttachmentKeyMapper)
                .await()
    }

    /**
     * Joins the calendar named by the invitation signature with the given profile and returns the
     * calendar object from the response.
     */
    @Throws(JSONException::class)
    fun postJoinInvitedCalendar(signature: String, profile: ProfileParams): Single<OvenCalendar> {
        return requestService.postJoinInvitedCalendar(signature, profile).map(JoinCalendarMapper)
    }

    /**
     * Update counterpart of postCalendar, using CalendarUpdateRequest and PutCalendarMapper.
     */
    fun putCalendar(calendar: OvenCalendar,
                    backgroundImageFilePath: String?,
                    backgroundPresetImageUrl: String?): Single<OvenCalendar> {
        return CalendarUpdateRequest(calendar, backgroundImageFilePath, backgroundPresetImageUrl).request()
                .map(PutCalendarMapper)
    }

    /**
     * ignoreElement drops the response body, so callers learn only of completion or failure.
     */
    fun putCalendarMarkRequest(calendarId: Long): Completable {
        return CalendarMarkRequest(calendarId).request().ignoreElement()
    }
}
