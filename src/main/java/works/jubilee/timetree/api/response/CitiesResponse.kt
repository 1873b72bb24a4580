/*
 * Holds the list of cities decoded from a JSON object's "cities" array.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CitiesResponse(
  @Json(name = "cities")
  val cities: List<CityResponse>
)
