/*
 * Groups today's content into one result per section: yum articles, fun articles, fortune,
 * COVID-19, weather, greeting, sales and news, each under its own JSON key. All eight properties
 * are non-nullable and have no defaults.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayContentResponse(
    @Json(name = "yum_articles") val yumArticles: YumArticlesResultResponse,
    @Json(name = "fun_articles") val funArticles: FunArticlesResultResponse,
    @Json(name = "fortune") val fortune: FortuneResultResponse,
    @Json(name = "covid19") val covid19: Covid19ResultResponse,
    @Json(name = "weather") val weather: WeatherResultResponse,
    @Json(name = "greeting") val greeting: GreetingResultResponse,
    @Json(name = "sales") val sales: SalesResultResponse,
    @Json(name = "news") val news: NewsResultResponse
)
