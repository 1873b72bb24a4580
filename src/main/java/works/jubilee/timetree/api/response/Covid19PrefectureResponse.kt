/*
 * Immutable model of one prefecture's COVID-19 figures, mapped from snake_case JSON keys; every
 * property is required and non-null, with no defaults.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Covid19PrefectureResponse(
    @Json(name = "prefecture_code") val prefectureCode: String,
    @Json(name = "prefecture_name") val prefectureName: String,
    @Json(name = "today") val today: Covid19DailySummaryResponse,
    @Json(name = "yesterday") val yesterday: Covid19DailySummaryResponse,
    @Json(name = "changes") val changes: List<Covid19DailyInfectedResponse>
)
