/*
 * Reads and writes a calendar's event activities over the TimeTree API, turning JSON replies into
 * OvenEventActivity objects. Reads are incremental: a since value goes in, and the reply yields a
 * new since plus a chunk flag, packed as a SyncChunk or a Triple. syncPostEventActivity picks
 * post, put or delete from the activity's sync flags, and server replies are merged back into the
 * passed object.
 */
package works.jubilee.timetree.repository.eventactivity

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.isSyncCreate
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.isSyncUpdate
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.SyncChunk
import works.jubilee.timetree.net.TimeTreeApiClient
import works.jubilee.timetree.net.request.EventActivitiesGetRequest
import works.jubilee.timetree.net.request.EventActivitiesRequest

class EventActivityRepository3 @Inject constructor(private val service: TimeTreeApiClient, internal val context: Context) {


    /**
     * Entries keep the response order, and the chunk flag is false when "chunk" is absent or JSON
     * null.
     */
    internal fun getByCalendarId(calendarId: Long, since: Long): Single<SyncChunk<List<OvenEventActivity>>> {
        return EventActivitiesGetRequest(calendarId, since).request().map {
            val eventActivities = it.getJSONArray("event_activities")
            val attachments = ArrayList<OvenEventActivity>()
            for (i in 0 until eventActivities.length()) {
                attachments.add(OvenEventActivity.createFromRemote(eventActivities.getJSONObject(i)))
            }
            return@map SyncChunk(attachments, it.getLong("since"), !it.isNull("chunk") && it.getBoolean("chunk"))
        }
    }


    /**
     * The response body is dropped, so only success or failure reaches the caller.
     */
    internal fun deleteEventActivity(activity: OvenEventActivity): Completable {
        return service.deleteEventActivity(activity).ignoreElement()
    }

    fun getEventActivities(calendarId: Long, since: Long): Single<Triple<List<OvenEventActivity>, Long, Boolean>> {
        return EventActivitiesGetRequest(calendarId, since).request().map { parseEventActivityResponse(it) }
    }

    /**
     * Parsed the same way as getEventActivities, but fetched through EventActivitiesRequest.
     */
    fun getEventActivitiesActives(calendarId: Long, since: Long): Single<Triple<List<OvenEventActivity>, Long, Boolean>> {
        return EventActivitiesRequest(calendarId, since).request().map { parseEventActivityResponse(it) }
    }

    /**
     * A missing "since" or "event_activities" key makes org.json throw JSONException, which inside
     * a map becomes a Single error.
     */
    fun parseEventActivityResponse(response: JSONObject): Triple<List<OvenEventActivity>, Long, Boolean> {
        val eventActivities = mutableListOf<OvenEventActivity>()
        val newSince = response.getLong("since")
        val chunk = !response.isNull("chunk") && response.getBoolean("chunk")
        val jsonEventActivities = response.getJSONArray("event_activities")
        for (i in 0 until jsonEventActivities.length()) {
            eventActivities.add(OvenEventActivity.createFromRemote(jsonEventActivities.getJSONObject(i)))
        }
        return Triple(eventActivities, newSince, chunk)
    }

    /**
     * A null filePath throws at the !! before any request is made, and only the first entry of the
     * returned "attachments" array is applied to the attachment.
     */
    internal fun postAttachment(calendarId: Long, attachment: Attachment): Single<Attachment> {
        return service.postAttachment(calendarId, EntityType.CALENDAR, attachment.filePath!!)
                .map { it.getJSONArray("attachments").getJSONObject(0) }
                .map { attachment.applyUploadResult(it, context) }
    }

    /**
     * Request event activity created
     *
     * @param activity OvenEventActivity to create
     */
    internal fun postEventActivity(activity: OvenEventActivity, silent: Boolean = false): Single<OvenEventActivity> {
        // The reply's "event_activity" object is applied onto this same instance, and the result
        // of applyFromRemote is emitted.
        return service.postEventActivity(activity, silent).map { it.getJSONObject("event_activity") }.map { activity.applyFromRemote(it) }
    }

    internal fun putEventActivity(activity: OvenEventActivity): Single<OvenEventActivity> {
        return service.putEventActivity(activity).map { it.getJSONObject("event_activity") }.map { activity.applyFromRemote(it) }
    }

    fun syncPostEventActivity(ovenEventActivity: OvenEventActivity, silent: Boolean): Single<OvenEventActivity> {

        // Flags are tested in the order create, update, delete, so only the first match is sent;
        // with none set, no request is made and the activity is emitted unchanged.
        return when {
            ovenEventActivity.isSyncCreate() -> postEventActivity(ovenEventActivity, silent)
            ovenEventActivity.isSyncUpdate() -> putEventActivity(ovenEventActivity)
            // Delete has no reply to apply, so the original activity is emitted once the delete
            // completes.
            ovenEventActivity.isSyncDelete() -> deleteEventActivity(ovenEventActivity).toSingleDefault(ovenEventActivity)
            else -> Single.just(ovenEventActivity)
        }
    }


}
