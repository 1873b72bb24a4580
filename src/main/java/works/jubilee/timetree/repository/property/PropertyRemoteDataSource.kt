/*
 * Fetches the properties changed since a cursor from the calendar API and returns them with the
 * next cursor. The API call runs on the caller's context. The array is then wrapped entry by entry
 * on the computation dispatcher. Shape errors reach the caller as JSONException.
 */
package works.jubilee.timetree.repository.property

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.json.JSONException
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.RemoteConfigEntry
import works.jubilee.timetree.net.CalendarApi

@Singleton
class PropertyRemoteDataSource @Inject constructor(
    private val service: CalendarApi,
    private val dispatchers: AppCoroutineDispatchers,
) {

    /**
     * Thrown when "properties" or "since" is missing or has the wrong type, or when an array
     * element is not an object.
     */
    @Throws(JSONException::class)
    suspend fun getProperties(since: Long): PropertiesResponse {
        val nullableResponse = service.getProperties(since)
        // Parsing runs on the computation dispatcher; "since" is read afterwards on the caller's context
        val properties = withContext(dispatchers.computation) {
            val jsonArray = nullableResponse.getJSONArray("properties")
            val properties = mutableListOf<RemoteConfigEntry>()
            // An empty array yields an empty list, and the server's order is kept.
            for (i in 0 until jsonArray.length()) {
                jsonArray.getJSONObject(i).let {
                    // Each element is wrapped whole; its fields are read later, when the entry is
                    // converted.
                    properties.add(RemoteConfigEntry(it))
                }
            }
            properties
        }
        return PropertiesResponse(
            properties,
            nullableResponse.getLong("since")
        )
    }
}
