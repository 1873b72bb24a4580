/*
 * Turns an attachment upload response into the object key of its first attachment.
 */
package works.jubilee.timetree.repository.calendar

import org.json.JSONObject

/**
 * Data -> String
 */
object AttachmentKeyMapper : (JSONObject) -> String {

    override fun invoke(response: JSONObject): String {
        // An empty attachments array or a missing key throws JSONException.
        return response.getJSONArray("attachments").getJSONObject(0).getString("object_key")
    }
}
