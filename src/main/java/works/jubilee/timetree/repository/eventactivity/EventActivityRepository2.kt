/*
 * Wraps network calls for event activities: it fetches activity lists for a calendar, pushes local
 * changes back, and uploads attachments. Each fetch method sends a request and parses the JSON
 * body's "event_activities" array into OvenEventActivity objects, together with the "since" value
 * and a "chunk" flag. syncPostEventActivity picks create, update or delete from the activity's
 * sync state. Create and update merge the server's "event_activity" object back into the same
 * instance through applyFromRemote. The only state held is the injected CalendarApi and Context.
 */
package works.jubilee.timetree.repository.eventactivity

import android.content.Context
import app.calendar4.CalendarIconType
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.isSyncCreate
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.isSyncUpdate
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.CalendarApi
import works.jubilee.timetree.net.SyncChunk as ChunkedResult
import works.jubilee.timetree.net.request.EventActivitiesActivesRequest
import works.jubilee.timetree.net.request.EventsActivitiesRequest

class EventActivityRepository2 @Inject constructor(
    private val service: CalendarApi,
    private val context: Context
) {

    /**
     * Emits (activities, since, chunk); getLong throws JSONException when "since" is missing,
     * which fails the Single instead of emitting.
     */
    fun getEventActivities(calendarId: Long, since: Long): Single<Triple<List<OvenEventActivity>, Long, Boolean>>{
        return EventsActivitiesRequest(calendarId,  since).request()
            .map { response ->
                val activities = ArrayList<OvenEventActivity>()
                val responseSince: Long = response.getLong("since")
                // The isNull check runs first, so a missing or JSON-null "chunk" reads as false
                // instead of throwing; e.g. {"chunk":null} gives false and {"chunk":true} gives
                // true.
                val responseChunk: Boolean = !response.isNull("chunk") && response.getBoolean(
                    "chunk")

                val objects = response.getJSONArray("event_activities")
                for (idx in 0 until objects.length()) {
                    val activity = OvenEventActivity.createFromRemote(objects.getJSONObject(idx))
                    activities.add(activity)
                }
                Triple(activities, responseSince, responseChunk)
            }
    }

    /**
     * Same parsing as getEventActivities, but the body comes from EventActivitiesActivesRequest.
     */
    fun getEventActivitiesActives(calendarId: Long, since: Long): Single<Triple<List<OvenEventActivity>, Long, Boolean>>{
        return EventActivitiesActivesRequest(calendarId,  since).request()
            .map { response ->
                val activities = ArrayList<OvenEventActivity>()
                val responseSince: Long = response.getLong("since")
                val responseChunk: Boolean = !response.isNull("chunk") && response.getBoolean(
                    "chunk")

                val objects = response.getJSONArray("event_activities")
                for (idx in 0 until objects.length()) {
                    val activity = OvenEventActivity.createFromRemote(objects.getJSONObject(idx))
                    activities.add(activity)
                }
                Triple(activities, responseSince, responseChunk)
            }
    }

    /**
     * Parses an already fetched body synchronously, in the same shape as the fetch methods, and
     * throws JSONException directly on a malformed body; the Triple is destructured and rebuilt
     * with the same values.
     */
    fun parseEventActivityResponse(response: JSONObject): Triple<List<OvenEventActivity>, Long, Boolean>{
      val (activities, responseSince, responseChunk) = response.run {
            val activities = ArrayList<OvenEventActivity>()
            val responseSince = getLong("since")
            val responseChunk: Boolean = !isNull("chunk") &&
                    getBoolean("chunk")

            val objects = getJSONArray("event_activities")

            for (idx in 0 until objects.length()) {
                val activity = OvenEventActivity.createFromRemote(objects.getJSONObject(idx))
                activities.add(activity)
            }
            Triple(activities, responseSince, responseChunk)
      }
        return Triple(activities, responseSince, responseChunk)
    }

    fun syncPostEventActivity(
        ovenEventActivity: OvenEventActivity,
        silent: Boolean
    ): Single<OvenEventActivity> {
        // The flags are checked in the order create, update, delete, so if more than one holds,
        // the first wins; an activity with none of them is emitted unchanged with no network call.
        return if (ovenEventActivity.isSyncCreate()) {
            postEventActivity(ovenEventActivity, silent)
        } else if (ovenEventActivity.isSyncUpdate()) {
            putEventActivity(ovenEventActivity)
        } else if (ovenEventActivity.isSyncDelete()) {
            // Turns the delete Completable into a Single that emits the input activity once the
            // delete succeeds.
            deleteEventActivity(ovenEventActivity).toSingleDefault(ovenEventActivity)
        } else {
            Single.just(ovenEventActivity)
        }
    }

    internal fun postEventActivity(
        activity: OvenEventActivity,
        silent: Boolean = false
    ): Single<OvenEventActivity> {
        // applyFromRemote is applied to the caller's own instance, and its return value is what
        // the Single emits.
        return service.postEventActivity(activity, silent)
            .map { it.getJSONObject("event_activity") }
            .map { activity.applyFromRemote(it) }
    }

    internal fun putEventActivity(activity: OvenEventActivity): Single<OvenEventActivity> {
        return service.putEventActivity(activity)
            .map { it.getJSONObject("event_activity") }
            .map { activity.applyFromRemote(it) }
    }

    internal fun deleteEventActivity(activity: OvenEventActivity): Completable {
        // The response body is dropped, so only success or error reaches the caller.
        return service.deleteEventActivity(activity).ignoreElement()
    }

    internal fun postAttachment(calendarId: Long, attachment: Attachment): Single<Attachment> {
        // filePath!! throws NullPointerException before any request when the path is null; only
        // the first entry of "attachments" is used, and an empty array fails the Single with
        // JSONException.
        return service.postAttachment(calendarId, CalendarIconType.CALENDAR, attachment.filePath!!)
            .map { it.getJSONArray("attachments").getJSONObject(0) }
            .map {
                attachment.applyUploadResult(it, context)
            }
    }

    /**
     * Sends the same request and does the same parsing as getEventActivities, but returns the
     * list, since and chunk values as a ChunkedResult.
     */
    internal fun getByCalendarId(calendarId: Long, since: Long): Single<ChunkedResult<List<OvenEventActivity>>> {
        return EventsActivitiesRequest(calendarId, since).request()
            .map {
                val activities = arrayListOf<OvenEventActivity>()
                val json = it.getJSONArray("event_activities")
                for (idx in 0 until json.length()) {
                    activities.add(OvenEventActivity.createFromRemote(json.getJSONObject(idx)))
                }
                ChunkedResult(activities, it.getLong("since"), !it.isNull("chunk") && it.getBoolean("chunk"))
            }
    }
}
