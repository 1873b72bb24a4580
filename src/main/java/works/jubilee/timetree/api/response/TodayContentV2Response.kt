/*
 * Describes the second form of the today-content response, with seven required fields and two
 * optional ones that default to null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing greeting_card or notice key leaves the field null, while a
 * missing key for any required field causes parsing to fail.
 */
@JsonClass(generateAdapter = true)
data class TodayContentV2Response(
    // Required
    @Json(name = "greeting") val greeting: GreetingResultResponse,
    @Json(name = "weather") val weather: WeatherResultV2Response,
    @Json(name = "fortune") val fortune: FortuneResultResponse,
    @Json(name = "covid19") val covid19: Covid19ResultResponse,
    @Json(name = "sales") val sales: SalesResultV2Response,
    @Json(name = "news") val news: NewsResultResponse,
    @Json(name = "articles") val articles: List<GenericArticlesResultResponse>,
    // Optional
    @Json(name = "greeting_card") val greetingCard: GreetingCardResultResponse? = null,
    @Json(name = "notice") val notice: NoticeResultResponse? = null,
)
