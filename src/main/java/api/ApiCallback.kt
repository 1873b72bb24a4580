package api

import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.ResponseListener

/**
 * A ResponseListener for answers that carry one event: the "event" object is read into an
 * OvenEvent and handed to onSuccess(OvenEvent).
 */
open class ApiCallback(listener: ResponseListener? = null) : ResponseListener(listener) {
    @Throws(JSONException::class)
    override fun onSuccess(response: JSONObject): Boolean =
        onSuccess(OvenEvent(response.getJSONObject("event")))

    open fun onSuccess(responseEvent: OvenEvent): Boolean = false
}
