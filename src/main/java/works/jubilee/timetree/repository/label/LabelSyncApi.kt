/*
 * Fetches and uploads a calendar's labels over the network, turning each JSON reply into a list of
 * Label objects paired with a "since" value. Both getLabels and putLabels send a request and map
 * its JSONObject through parseLabelResponse, so one parser shapes both results.
 */
package works.jubilee.timetree.repository.label

import io.reactivex.Single
import javax.inject.Inject
import kotlin.Pair
import org.json.JSONObject
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.net.request.LabelsSinceRequest
import works.jubilee.timetree.net.request.LabelsUpdateRequest

class LabelSyncApi @Inject constructor() {

    fun getLabels(calendarId: Long, since: Long): Single<Pair<List<Label>, Long>> {
        @Suppress("USELESS_CAST")
        return LabelsSinceRequest(calendarId, since).request()
                .map { parseLabelResponse(it) as Pair<List<Label>, Long> }
    }

    fun parseLabelResponse(response: JSONObject): Pair<List<Label>, Long> {
        // optLong gives 0 when "since" is absent, while a missing "calendar_labels" array makes
        // getJSONArray throw, which fails the Single.
        val since = response.optLong("since")
        val labels = mutableListOf<Label>()
        response.getJSONArray("calendar_labels").let {
            val size = it.length()
            for (index in 0 until size) {
                val labelJson = it.getJSONObject(index)
                // Labels keep the array's order.
                labels.add(Label(labelJson))
            }
        }
        return Pair(labels, since)
    }

    fun putLabels(calendarId: Long, labels: List<Label>): Single<Pair<List<Label>, Long>> {
        @Suppress("USELESS_CAST")
        return LabelsUpdateRequest(calendarId, labels).request()
                .map { parseLabelResponse(it) as Pair<List<Label>, Long> }
    }
}
