/*
 * Carries one day's reported infection count and its seven-day moving average, with the report
 * date held as a threeten LocalDate.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.LocalDate

@JsonClass(generateAdapter = true)
data class Covid19DailyInfectedResponse(
  @Json(name = "reported_on")
  val reportedOn: LocalDate,
  @Json(name = "infected")
  val infected: Int,
  @Json(name = "seven_days_moving_average")
  val sevenDaysMovingAverage: Double
)
