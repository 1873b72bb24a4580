package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDate

/**
 * Daily summary of COVID-19 figures.
 *
 * @param reportedOn 報告日
 * @param infected 感染者数
 * @param dead 死亡者数
 * @param recovered 退院者数
 */
@JsonClass(generateAdapter = true)
public data class Covid19DailySummaryResponse(
    @Json(name = "reported_on")
    val reportedOn: LocalDate,
    @Json(name = "infected")
    val infected: Int,
    @Json(name = "dead")
    val dead: Int,
    @Json(name = "recovered")
    val recovered: Int
)
