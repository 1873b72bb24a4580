/*
 * Wraps a list of events into one body. Each event's post params come from the app-level factory,
 * called with false and null, and go into a JSON array under "events".
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams as EventParamsFactory
import org.json.JSONArray
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.RequestParams

internal object EventRequestParams {
    /**
     * The array keeps the list's order; an empty list gives an empty events array.
     */
    @JvmStatic
    fun createEventsParams(events: List<OvenEvent>) =
        JSONArray()
            .also { events.forEach { event -> it.put(EventParamsFactory.createPostRequestParams(event, false, null)) } }
            .let { RequestParams().apply { setParam("events", it) } }
}
