/*
 * Holds one hourly forecast entry; the @Json names are the JSON keys, and only temperature may be
 * null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class WeatherHourlyResponse(
    @Json(name = "forecasted_at") val forecastedAt: OffsetDateTime,
    @Json(name = "weather_code") val weatherCode: String,
    @Json(name = "temperature") val temperature: Float?
)
