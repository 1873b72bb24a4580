/*
 * Loads labels changed after a since cursor and sends a full label list for a calendar. Each
 * request's JSON reply is parsed into the labels plus the server's new since value.
 */
package works.jubilee.timetree.repository.label

import io.reactivex.Single
import org.json.JSONObject
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.request.CalendarLabelsUpdateRequest
import works.jubilee.timetree.net.request.LabelsSinceRequest
import javax.inject.Inject

class LabelRemoteSource @Inject constructor() {

    fun getLabels(calendarId: Long, since: Long): Single<Pair<List<Label>, Long>> {
        return LabelsSinceRequest(calendarId, since).request().map(::parseLabelResponse)
    }

    fun putLabels(calendarId: Long, labels: List<Label>): Single<Pair<List<Label>, Long>> {
        return CalendarLabelsUpdateRequest(calendarId, labels).request().map(::parseLabelResponse)
    }

    fun parseLabelResponse(response: JSONObject): Pair<List<Label>, Long> {
        // optLong gives 0 when "since" is missing or not numeric.
        val since: Long = response.optLong("since")
        val result = mutableListOf<Label>()
        // getJSONArray throws if "calendar_labels" is missing, and the map call turns that into an
        // error on the returned Single.
        response.getJSONArray("calendar_labels").run {
            for (i in 0 until this.length()) {
                result.add(Label(this.getJSONObject(i)))
            }
        }
        return Pair(result, since)
    }
}
