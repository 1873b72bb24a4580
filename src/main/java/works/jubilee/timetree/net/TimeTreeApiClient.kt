/*
 * Wraps each server call in one method that builds a request object from its arguments and calls
 * request(), which yields a Single of the JSON response. Most methods return that Single
 * untouched, leaving subscription and threading to the caller. The suspend methods wait for the
 * result instead. Two of them run inside withContext on the coroutine network dispatcher, while
 * getProperties and postAppLaunch subscribe the Single on the Rx network scheduler before awaiting
 * it. Every call makes a new request object.
 */
package works.jubilee.timetree.net

import app.rx.AppRxSchedulers
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.net.request.AppLaunchRequest
import works.jubilee.timetree.net.request.AttachmentsMultipartRequest
import works.jubilee.timetree.net.request.BatchRequest
import works.jubilee.timetree.net.request.CalendarInviteAcceptRequest
import works.jubilee.timetree.net.request.CalendarInviteRequest
import works.jubilee.timetree.net.request.CalendarPresetImagesRequest
import works.jubilee.timetree.net.request.CalendarProfileFlagRequest
import works.jubilee.timetree.net.request.CalendarSignatureRequest
import works.jubilee.timetree.net.request.CalendarUserProfileRequest
import works.jubilee.timetree.net.request.CalendarUserRemoveRequest
import works.jubilee.timetree.net.request.CalendarUsersRequest
import works.jubilee.timetree.net.request.ConnectedAppDeleteRequest
import works.jubilee.timetree.net.request.ConnectedAppsRequest
import works.jubilee.timetree.net.request.EventActivityDeleteSingleRequest as EventActivityDeleteRequest
import works.jubilee.timetree.net.request.EventActivityPostSingleRequest as EventActivityPostRequest
import works.jubilee.timetree.net.request.EventActivityUpdateRequest
import works.jubilee.timetree.net.request.LocationDetectRequest
import works.jubilee.timetree.net.request.OAuthAuthorizeRequest
import works.jubilee.timetree.net.request.OAuthAuthorizeRequest2 as OAuthAuthorizePostRequest
import works.jubilee.timetree.net.request.OgpRequest
import works.jubilee.timetree.net.request.PluginClickCountsRequest
import works.jubilee.timetree.net.request.ProfileParams
import works.jubilee.timetree.net.request.PropertiesRequest
import works.jubilee.timetree.net.request.RealUserUpdateRequest
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody
import works.jubilee.timetree.repository.oauthapp.AuthorizationRequest

class TimeTreeApiClient @Inject constructor(
    private val schedulers: AppRxSchedulers,
    private val dispatchers: AppCoroutineDispatchers
) {
    /**
     * A call with no argument passes false to CalendarPresetImagesRequest.
     */
    fun getBackgroundPresetImages(isColorType: Boolean = false): Single<JSONObject> {
        return CalendarPresetImagesRequest(isColorType).request()
    }

    // Sends the profile flag update and the calendar users request together as one batch
    suspend fun batchPutCalendarUserProfileEnabled(calendarId: Long, isCalendarProfileEnabled: Boolean): JSONObject = withContext(dispatchers.network) {
        // The list puts the flag update before the users request. The users request always gets 0L
        // as its second argument and the batch always gets true, whatever the caller passes. await
        // suspends until the batch Single emits, and rethrows its error if it fails.
        BatchRequest(
            listOf(
                CalendarProfileFlagRequest(calendarId, isCalendarProfileEnabled),
                CalendarUsersRequest(calendarId, 0L)
            ),
            true
        ).request().await()
    }

    fun deleteCalendarUser(calendarId: Long, userId: Long): Single<JSONObject> {
        return CalendarUserRemoveRequest(calendarId, userId).request()
    }

    fun deleteConnectInstalledOAuthApps(applicationId: Long): Single<JSONObject> {
        return ConnectedAppDeleteRequest(applicationId).request()
    }

    /**
     * The delete, post and put event-activity calls all take the same OvenEventActivity; only the
     * post adds the silent flag.
     */
    fun deleteEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return EventActivityDeleteRequest(eventActivity).request()
    }

    fun getAuthorizedApplications(): Single<JSONObject> {
        return ConnectedAppsRequest().request()
    }

    /**
     * Unlike getProperties, this switches the coroutine to the network dispatcher and builds,
     * subscribes and awaits the request there.
     */
    suspend fun getCalendarSignature(calendarId: Long): JSONObject = withContext(dispatchers.network) {
        CalendarSignatureRequest(calendarId).request().await()
    }

    fun getInvitedCalendar(signature: String): Single<JSONObject> {
        return CalendarInviteRequest(signature).request()
    }

    fun getLocationDetect(location: String): Single<JSONObject> {
        return LocationDetectRequest(location).request()
    }

    /**
     * This takes an AuthorizeRequestBody, whereas postOAuthAuthorize builds the aliased
     * OAuthAuthorizePostRequest from an AuthorizationRequest.
     */
    fun getOAuthAuthorize(authorizeRequestBody: AuthorizeRequestBody): Single<JSONObject> {
        return OAuthAuthorizeRequest(authorizeRequestBody).request()
    }

    fun getOgp(url: String): Single<JSONObject> {
        return OgpRequest(url).request()
    }

    /**
     * The coroutine stays on the caller's dispatcher while the Single is subscribed on the Rx
     * network scheduler. await returns the emitted JSONObject or throws the Single's error.
     */
    suspend fun getProperties(since: Long): JSONObject {
        return PropertiesRequest(since).request()
            .subscribeOn(schedulers.network)
            .await()
    }

    fun getUserProfile(calendarId: Long): Single<JSONObject> {
        return CalendarUserProfileRequest(calendarId).request()
    }

    /**
     * The response value is dropped, so the caller learns only of completion, or of failure
     * through the exception thrown by await.
     */
    suspend fun postAppLaunch() {
        AppLaunchRequest().request()
            .subscribeOn(schedulers.network)
            .await()
    }

    /**
     * The file is referenced by its path and passed to a multipart request together with the
     * owner's id and entity type.
     */
    fun postAttachment(
        attachedObjectId: Long,
        attachmentType: EntityType,
        filePath: String
    ): Single<JSONObject> {
        return AttachmentsMultipartRequest(attachedObjectId, attachmentType, filePath).request()
    }

    fun postEventActivity(eventActivity: OvenEventActivity, silent: Boolean): Single<JSONObject> {
        return EventActivityPostRequest(eventActivity, silent).request()
    }

    /**
     * JSONException is declared for Java callers. Unlike the other methods, this one gets its
     * request from the create factory rather than a constructor.
     */
    @Throws(JSONException::class)
    fun postJoinInvitedCalendar(signature: String, profile: ProfileParams): Single<JSONObject> {
        return CalendarInviteAcceptRequest.create(signature, profile).request()
    }

    fun postOAuthAuthorize(oAuthApp: AuthorizationRequest): Single<JSONObject> {
        return OAuthAuthorizePostRequest(oAuthApp).request()
    }

    fun putCalendarUserProfile(calendarUser: CalendarUserDomainModel.RealUser): Single<JSONObject> {
        return RealUserUpdateRequest(calendarUser).request()
    }

    fun putEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return EventActivityUpdateRequest(eventActivity).request()
    }

    /**
     * The count URL is passed on as given; nothing here checks or encodes it.
     */
    fun putPluginClickCounts(countUrl: String): Single<JSONObject> {
        return PluginClickCountsRequest(countUrl).request()
    }

}
