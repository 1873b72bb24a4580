/*
 * Gives callers one injectable entry point that turns each server call into a request object and
 * returns its response as an RxJava Single of JSONObject. Every method builds a fresh request from
 * its arguments and calls request() on it; the class holds no state, so calls need no particular
 * order. Methods that return Completable add ignoreElement(), which drops the JSON body and keeps
 * only success or error. Because requests are constructed when a method is called, constructor
 * failures such as a null calendarId or bad attachment JSON are thrown directly rather than
 * delivered through the returned Single.
 */
package works.jubilee.timetree.net.request

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

import app.calendar4.CalendarIconType
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.NorroTia
import works.jubilee.timetree.db.PublicEvent

class RequestService @Inject constructor() {
    fun getNorroTia(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaGetRequest(norroTiaId).request()
    }

    fun getNorroTiaAliasCode(aliasCode: String): Single<JSONObject> {
        return NorroTiaAliasCodeGetRequest(aliasCode).request()
    }

    /**
     * The cursor is non-nullable here, unlike in getPublicEventLatest, so callers must always pass
     * one.
     */
    fun getPublicCalendars(cursor: String): Single<JSONObject> {
        return PublicCalendarsGetRequest(cursor).request()
    }

    fun postNorroTia(norroTia: NorroTia): Single<JSONObject> {
        return NorroTiaPostRequest.Builder(norroTia).build().request()
    }

    fun deleteNorroTia(norroTiaId: Long): Completable {
        return NorroTiaDeleteRequest(norroTiaId).request().ignoreElement()
    }

    fun getNorroTiaAliasCodeValidation(aliasCode: String): Single<JSONObject> {
        return NorroTiaAliasValidationGetRequest(aliasCode).request()
    }

    fun putPublicCalendars(norroTia: NorroTia): Single<JSONObject> {
        return NorroTiaPutRequest(norroTia).request()
    }

    fun postNorroTiaSubscriptions(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaSubscriptionsPostRequest(norroTiaId).request()
    }

    /**
     * Unlike deleteNorroTia, this delete returns the response JSON to the caller.
     */
    fun deleteNorroTiaSubscriptions(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaSubscriptionsDeleteRequest(norroTiaId).request()
    }

    fun putNorroTiaMark(norroTiaId: Long): Completable {
        return NorroTiaMarkRequest(norroTiaId).request().ignoreElement()
    }

    /**
     * All six arguments are forwarded in order to PublicEventListGetRequest; since, until and
     * utcOffset are passed as given, with no conversion here.
     */
    fun getPublicEventList(
        norroTiaId: Long,
        cursor: String,
        since: Long,
        limit: Long,
        until: Long,
        utcOffset: Int
    ): Single<JSONObject> {
        return PublicEventListGetRequest(norroTiaId, cursor, since, limit, until, utcOffset).request()
    }

    fun getPublicEventPast(
        norroTiaId: Long,
        cursor: String,
        limit: Long,
        utcOffset: Int
    ): Single<JSONObject> {
        return PublicEventPastGetRequest(norroTiaId, cursor, limit, utcOffset).request()
    }

    /**
     * The null defaults let callers omit cursor or limit, and PublicEventLatestGetRequest then
     * leaves those parameters out entirely.
     */
    fun getPublicEventLatest(
        norroTiaId: Long,
        cursor: String? = null,
        limit: Int? = null,
    ): Single<JSONObject> {
        return PublicEventLatestGetRequest(norroTiaId, cursor, limit).request()
    }

    /**
     * Single-file variant of postAttachments that uses the same builder, with one path added
     * through addFilePath.
     */
    fun postAttachment(
        attachedObjectId: Long,
        attachmentType: CalendarIconType,
        filePath: String
    ): Single<JSONObject> {
        return AttachmentsPostSingleRequest.Builder()
            .setAttachedObjectId(attachedObjectId)
            .setAttachmentType(attachmentType)
            .addFilePath(filePath)
            .build().request()
    }

    /**
     * The whole path list is handed to addFilePaths, so all files share one request and one
     * response.
     */
    fun postAttachments(
        attachedObjectId: Long,
        attachmentType: CalendarIconType,
        filePathList: List<String>
    ): Single<JSONObject> {
        return AttachmentsPostSingleRequest.Builder()
            .setAttachedObjectId(attachedObjectId)
            .setAttachmentType(attachmentType)
            .addFilePaths(filePathList)
            .build().request()
    }

    fun postNorroTiaInvitation(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaInvitationPostRequest(norroTiaId).request()
    }

    fun putNorroTiaInvitationAccept(token: String): Single<JSONObject> {
        return NorroTiaInviteAcceptPutRequest(token).request()
    }

    fun getNorroTiaManagerSetting(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaManagerSettingGetRequest(norroTiaId).request()
    }

    fun putNorroTiaManagerSetting(
        norroTiaId: Long,
        pushAlert: Boolean
    ): Single<JSONObject> {
        return NorroTiaManagerSettingPutRequest(norroTiaId, pushAlert).request()
    }

    fun getNorroTiaManagers(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaManagersGetRequest(norroTiaId).request()
    }

    fun deleteNorroTiaManagers(norroTiaId: Long, userId: Long): Completable {
        return NorroTiaManagersDeleteRequest(norroTiaId, userId).request()
            .ignoreElement()
    }

    fun getNorroTiaAnalytics(norroTiaId: Long): Single<JSONObject> {
        return NorroTiaAnalyticsGetRequest(norroTiaId).request()
    }

    fun postNorroTiaPv(norroTiaId: Long): Completable {
        return NorroTiaPvPostRequest(norroTiaId).request().ignoreElement()
    }

    fun postPublicEvent(publicEvent: PublicEvent): Single<JSONObject> {
        return PublicEventPostRequest(publicEvent).request()
    }

    fun putPublicEvent(publicEvent: PublicEvent): Single<JSONObject> {
        return PublicEventPutRequest(publicEvent).request()
    }

    fun deletePublicEvent(publicEventId: Long): Completable {
        return PublicEventDeleteRequest(publicEventId).request().ignoreElement()
    }

    fun getPublicEventAnalytics(publicEventId: Long): Single<JSONObject> {
        return PublicEventAnalyticsGetRequest(publicEventId).request()
    }

    @Throws(JSONException::class)
    fun postEventActivity(eventActivity: OvenEventActivity, silent: Boolean): Single<JSONObject> {
        return EventActivityPostSingleRequest(eventActivity, silent).request()
    }

    /**
     * A null calendarId on the activity throws NullPointerException here, before request() runs.
     */
    fun putEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return EventActivityPutSingleRequest(eventActivity).request()
    }

    /**
     * Unlike deleteNorroTia, deletePublicEvent and deleteNorroTiaManagers, this delete keeps the
     * Single, so callers receive the response JSON.
     */
    fun deleteEventActivity(eventActivity: OvenEventActivity): Single<JSONObject> {
        return EventActivityDeleteSingleRequest(eventActivity).request()
    }

}
