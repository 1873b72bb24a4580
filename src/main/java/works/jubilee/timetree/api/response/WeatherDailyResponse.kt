/*
 * Holds one forecast day together with its hourly entries; each @Json name is the JSON key, and
 * only the two temperatures may be null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class WeatherDailyResponse(
    @Json(name = "forecasted_on") val forecastedOn: LocalDate,
    @Json(name = "weather_code") val weatherCode: String,
    @Json(name = "highest_temperature") val highestTemperature: Float?,
    @Json(name = "lowest_temperature") val lowestTemperature: Float?,
    @Json(name = "provider") val provider: String,
    @Json(name = "hours") val hours: List<WeatherHourlyResponse>
)
