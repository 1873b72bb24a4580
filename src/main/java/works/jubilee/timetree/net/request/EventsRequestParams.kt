/*
 * Wraps a list of events into a single JsonParams under the events key.
 */
package works.jubilee.timetree.net.request

import app.event.request.EventRequestParams
import org.json.JSONArray
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.JsonParams

/**
 * Each event is built with createPostRequestParams(ovenEvent, false, null) and keeps its list
 * order; an empty list gives an empty events array.
 */
internal fun eventsParams(ovenEvents: List<OvenEvent>): JsonParams {
    val eventArray = JSONArray()
    for (ovenEvent in ovenEvents) {
        val eventParams = EventRequestParams.createPostRequestParams(ovenEvent, false, null)
        eventArray.put(eventParams)
    }
    val params = JsonParams()
    params.setParam("events", eventArray)
    return params
}
