package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * COVID-19 の情報.
 *
 * @param today 今日の集計
 * @param yesterday 昨日の集計
 * @param changes 日ごとの感染者数の推移
 */
@JsonClass(generateAdapter = true)
public data class Covid19JapanResponse(
        @Json(name = "today")
        val today: Covid19DailySummaryResponse,
        @Json(name = "yesterday")
        val yesterday: Covid19DailySummaryResponse,
        @Json(name = "changes")
        val changes: List<Covid19DailyInfectedResponse>
)
