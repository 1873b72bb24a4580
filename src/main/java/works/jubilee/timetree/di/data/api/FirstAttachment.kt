/*
 * Builds an Attachment from the first element of the "attachments" array; an empty or missing
 * array makes org.json throw JSONException.
 */
package works.jubilee.timetree.di.data.api

import org.json.JSONObject
import works.jubilee.timetree.model.Attachment

internal object FirstAttachment : (JSONObject) -> Attachment {
    override fun invoke(response: JSONObject): Attachment {
        return response.getJSONArray("attachments").getJSONObject(0).let { Attachment.createFromRemote(it) }
    }
}
