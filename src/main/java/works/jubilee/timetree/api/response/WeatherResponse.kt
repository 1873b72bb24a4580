/*
 * Holds a city's code, its name and its daily forecasts, and all three are required properties.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WeatherResponse(
  @Json(name = "city_code")
  val cityCode: String,
  @Json(name = "city_name")
  val cityName: String,
  @Json(name = "days")
  val days: List<WeatherDailyResponse>,
)
