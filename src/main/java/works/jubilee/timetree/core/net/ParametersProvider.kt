package works.jubilee.timetree.core.net

import org.json.JSONObject

/**
 * Function Type to provide parameters as a key value pair list.
 */
fun interface ParametersProvider : () -> List<Pair<String, String>> {
  override fun invoke(): List<Pair<String, String>>

  companion object {
    // The map is read again on every invoke, so later changes to a mutable map show up in the
    // parameters.
    fun fromMap(parametersMap: Map<String, String>): ParametersProvider {
      return ParametersProvider {
        parametersMap.toList()
      }
    }

    // Parameter order follows the JSONObject's key iteration order.
    fun fromJsonObject(jsonObject: JSONObject): ParametersProvider {
      return JsonParameters.create(jsonObject)
    }
  }
}
