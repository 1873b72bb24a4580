/*
 * Wraps the remote API calls for event activities: fetching them per calendar in chunks, uploading
 * attachments, and creating, updating and deleting activities. Each call returns an Rx Single or
 * Completable, and the create and update calls map the server's JSON back through applyFromRemote
 * on the activity passed in.
 */
package works.jubilee.timetree.repository.eventactivity

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONException
import works.jubilee.timetree.constant.AttachmentType
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.ChunkResponse
import works.jubilee.timetree.net.request.EventActivitiesGetSingleRequest
import works.jubilee.timetree.net.request.RequestService

class EventActivityRemoteDataSource @Inject constructor(
        private val service: RequestService

) {
    /**
     * Parses each entry of event_activities into an OvenEventActivity and wraps the list with the
     * server's since cursor for the next request.
     */
    internal fun getByCalendarId(calendarId: Long, since: Long): Single<ChunkResponse<List<OvenEventActivity>>> {

        return EventActivitiesGetSingleRequest(calendarId, since)     // チャンクレスポンス
                .request()
                .map { response ->
                    val result = ArrayList<OvenEventActivity>()
                    val jsonArray = response.getJSONArray("event_activities")
                    for (i in 0..jsonArray.length() - 1) {
                        val activity = OvenEventActivity.createFromRemote(jsonArray.getJSONObject(i))
                        result.add(activity)
                    }
                    val newSince = response.getLong("since")
                    // A missing or null chunk flag counts as no further chunks, e.g. a reply with
                    // only since set gives remainder false.
                    val remainder = if (!response.isNull("chunk")) {
                        response.getBoolean("chunk")
                    } else {
                        false
                    }
                    ChunkResponse(result, newSince, remainder)
                }
    }

    // 添付ファイルアップロード
    internal fun postAttachment(calendarId: Long, attachmentOrig: Attachment): Single<Attachment> {
        // Throws if the attachment has no file path, before any request is made.
        val path = attachmentOrig.filePath!!
        val calendarType = AttachmentType.CALENDAR
        return service.postAttachment(calendarId, calendarType, path)
                .map { response ->
                    val attachmentsJson = response.getJSONArray("attachments").getJSONObject(0)
                    attachmentOrig.applyUploadResult(attachmentsJson)
                }
    }


    // イベントアクティビティ投稿
    @Throws(JSONException::class)
    internal fun postEventActivity(activity: OvenEventActivity, notify: Boolean = false): Single<OvenEventActivity> {

        // notify is passed straight to the service and defaults to false.
        return service.postEventActivity(activity, notify)
                .map { response ->
                    val jsonObject = response.getJSONObject("event_activity")
                    activity.applyFromRemote(jsonObject)
                }
    }

    internal fun putEventActivity(activity: OvenEventActivity): Single<OvenEventActivity> {
        return service.putEventActivity(activity)
                .map { response ->
                    val jsonObject = response.getJSONObject("event_activity")
                    activity.applyFromRemote(jsonObject)
                }
    }

    internal fun deleteEventActivity(activity: OvenEventActivity): Completable {
        // The response body is dropped, so the caller only sees success or error.
        return service.deleteEventActivity(activity).ignoreElement()
    }
}
