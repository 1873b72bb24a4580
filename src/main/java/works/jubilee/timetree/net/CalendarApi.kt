/*
 * Puts calendar request objects behind one injected class, so callers get either a suspend result
 * or an RxJava Single. Each method builds a new request and calls request(). The suspend methods
 * move the work onto the network scheduler or dispatcher and then await it. The Single methods
 * return the stream untouched.
 */
package works.jubilee.timetree.net

import app.calendar4.CalendarIconType
import app.rx.AppRxSchedulers
import io.reactivex.Single
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.net.request.AppLaunchRequest
import works.jubilee.timetree.net.request.AttachmentPostLegacyRequest
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.net.request.CalendarInviteAcceptRequest
import works.jubilee.timetree.net.request.CalendarInviteRequest
import works.jubilee.timetree.net.request.CalendarProfileRequest
import works.jubilee.timetree.net.request.ProfileParams
import works.jubilee.timetree.net.request.CalendarSignatureRequest
import works.jubilee.timetree.net.request.CalendarUserDeleteNoListenerRequest
import works.jubilee.timetree.net.request.CalendarUsersSinceRequest
import works.jubilee.timetree.net.request.CreateEventActivityRequest
import works.jubilee.timetree.net.request.DeleteEventActivityRequest
import works.jubilee.timetree.net.request.GetCalendarUserProfileRequest
import works.jubilee.timetree.net.request.OgpRequest
import works.jubilee.timetree.net.request.PropertiesRequest
import works.jubilee.timetree.net.request.RealUserProfileRequest
import works.jubilee.timetree.net.request.UpdateEventActivityRequest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import javax.inject.Inject

class CalendarApi @Inject constructor(
    private val schedulers: AppRxSchedulers,
    private val dispatchers: AppCoroutineDispatchers,
) {
    /**
     * subscribeOn makes subscription happen on the network scheduler; await then suspends until
     * the Single succeeds, or rethrows its error to the caller.
     */
    suspend fun getProperties(since: Long): JSONObject {
        return PropertiesRequest(since)
            .request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Like the other Single methods here, applies no scheduler, so the caller subscribes and
     * chooses the thread.
     */
    fun postAttachment(attachedObjectId: Long, attachmentType: CalendarIconType, filePath: String): Single<JSONObject> {
        return AttachmentPostLegacyRequest(attachedObjectId, attachmentType, filePath)
            .request()
    }

    fun postEventActivity(eventActivity: OvenEventActivity, silent: Boolean): Single<JSONObject> {
        return CreateEventActivityRequest(eventActivity, silent)
            .request()
    }

    fun putEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return UpdateEventActivityRequest(eventActivity)
            .request()
    }

    fun deleteEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return DeleteEventActivityRequest(eventActivity)
            .request()
    }

    fun getInvitedCalendar(signature: String): Single<JSONObject> {
        return CalendarInviteRequest(signature).request()
    }

    fun getOgp(url: String): Single<JSONObject> {
        return OgpRequest(url).request()
    }

    fun postJoinInvitedCalendar(
        signature: String, profile: ProfileParams
    ): Single<JSONObject> {
        return CalendarInviteAcceptRequest.create(signature, profile).request()
    }

    /**
     * Unlike getProperties, runs the whole block on the network dispatcher through withContext
     * instead of subscribeOn; the caller resumes on its own context with the result.
     */
    suspend fun getCalendarSignature(calendarId: Long): JSONObject = withContext(dispatchers.network) {
        CalendarSignatureRequest(calendarId).request().await()
    }

    /**
     * Sends two requests in one BatchRequest: the profile flag update and a calendar users request
     * with since set to 0. They are awaited together as a single JSONObject.
     */
    suspend fun batchPutCalendarUserProfileEnabled(calendarId: Long, isCalendarProfileEnabled: Boolean): JSONObject = withContext(dispatchers.network) {
        BatchRequest(
            listOf(
                CalendarProfileRequest(calendarId, isCalendarProfileEnabled),
                CalendarUsersSinceRequest(calendarId, 0),
            ),
            true
        ).request().await()
    }

    fun putCalendarUserProfile(calendarUser: CalendarUserDomainModel.RealUser): Single<JSONObject> {
        return RealUserProfileRequest(calendarUser)
            .request()
    }

    fun deleteCalendarUser(calendarId: Long, userId: Long): Single<JSONObject> {
        return CalendarUserDeleteNoListenerRequest(calendarId, userId)
            .request()
    }

    /**
     * Awaits only for the call's effect and discards the response JSON. A failed request is
     * rethrown from await to the caller.
     */
    suspend fun postAppLaunch() {
        AppLaunchRequest().request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * Returns the Single unscheduled, as the other non-suspend methods do.
     */
    fun getUserProfile(calendarId: Long): Single<JSONObject> {
        return GetCalendarUserProfileRequest(calendarId).request()
    }
}
