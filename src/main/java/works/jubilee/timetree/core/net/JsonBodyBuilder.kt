/*
 * Serializes an optional JSONObject as a JSON request body, sending "{}" when none is given, and
 * each createBody call serializes again.
 */
package works.jubilee.timetree.core.net

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class JsonBodyBuilder(
    private val jsonObject: JSONObject? = null
) : RequestBodyProvider {

    override fun createBody(): RequestBody {
        return (jsonObject?.toString() ?: "{}").toRequestBody(RequestData.JSON_MIME_TYPE)
    }
}
