/*
 * Defers building a request body until createBody is called. Every companion factory yields a JSON
 * body, built from pairs, a map, a JSONObject or a serializable object.
 */
package works.jubilee.timetree.core.net

import okhttp3.RequestBody
import org.json.JSONObject
import works.jubilee.timetree.core.net.JsonBodies.toRequestBody

fun interface RequestBodyProvider {

  fun createBody(): RequestBody

  companion object {

    fun emptyBody() = asJsonFromJsonObject(JSONObject())

    fun asJsonFrom(vararg parameters: Pair<String, Any?>) = asJsonFromMap(parameters.toMap())

    fun asJsonFromMap(parametersMap: Map<String, Any?>) = asJsonFromJsonObject(JSONObject(parametersMap))

    /**
     * The JSONObject is captured by reference, so changes made to it before createBody runs appear
     * in the body.
     */
    fun asJsonFromJsonObject(jsonObject: JSONObject) = RequestBodyProvider {
      jsonObject.toRequestBody()
    }

    inline fun <reified T : Any> asJsonFromSerializable(obj: T): RequestBodyProvider = RequestBodyProvider {
      JsonBodies.serializableToRequestBody(obj)
    }

  }
}
