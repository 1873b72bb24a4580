/*
 * Describes the V3 today-content JSON object, and Moshi generates its adapter from the @Json
 * names. Compared with TodayContentV2Response, it has no covid19 field and uses V2 greeting and
 * article types; greeting_card and notice default to null when their keys are absent.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayContentV3Response(
    @Json(name = "greeting") val greeting: GreetingResultV2Response,
    @Json(name = "weather") val weather: WeatherResultV2Response,
    @Json(name = "fortune") val fortune: FortuneResultResponse,
    @Json(name = "sales") val sales: SalesResultV2Response,
    @Json(name = "news") val news: NewsResultResponse,
    @Json(name = "articles") val articles: List<GenericArticlesResultV2Response>,
    @Json(name = "greeting_card") val greetingCard: GreetingCardResultResponse? = null,
    @Json(name = "notice") val notice: NoticeResultResponse? = null
)
