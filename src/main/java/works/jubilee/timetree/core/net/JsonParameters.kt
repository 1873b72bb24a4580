/*
 * Flattens the top-level keys of a JSON object into string key-value pairs for use as request
 * parameters.
 */
package works.jubilee.timetree.core.net

import org.json.JSONObject

internal class JsonParameters private constructor(private val jsonObject: JSONObject?)
  : ParametersProvider {
  override fun invoke(): List<Pair<String, String>> {
    val paramsList = mutableListOf<Pair<String, String>>()
    if (jsonObject != null) {
      val keys = jsonObject.keys()
      while (keys.hasNext()) {
        val k = keys.next()
        // optString turns each value into text, so {"a":1} gives the pair ("a", "1").
        paramsList.add(Pair(k, jsonObject.optString(k)))
      }
    }
    return paramsList
  }

  companion object {
    fun create(jsonObject: JSONObject? = null): JsonParameters {
      return JsonParameters(jsonObject)
    }
  }
}
