/*
 * Fetches properties from the API using a since value, turns each object in the response's
 * "properties" array into an OvenProperty, and returns them with the response's own since value.
 */
package works.jubilee.timetree.repository.property

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenProperty
import works.jubilee.timetree.net.TimeTreeApiClient

@Singleton
internal class PropertiesFetcher
@Inject
constructor(
    private val service: TimeTreeApiClient,
    private val dispatchers: AppCoroutineDispatchers,
) {
  suspend fun getProperties(since: Long): PropertiesResponse {
    val response = service.getProperties(since)
    // Only the JSON parsing moves to the computation dispatcher; the network call above runs in
    // the caller's context.
    val parsed = withContext(dispatchers.computation) {
      val properties: MutableList<OvenProperty> = ArrayList<OvenProperty>()
      val propertiesJson = response.getJSONArray("properties")
      var i = 0
      val len = propertiesJson.length()
      while (i < len) {
        properties.add(OvenProperty(propertiesJson.getJSONObject(i)))
        ++i
      }
      properties
    }
    // The since value comes from the response rather than from the argument.
    return PropertiesResponse(parsed, response.getLong("since"))
  }
}
