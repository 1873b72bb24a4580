package todayapi

import app.config3.AppEnvironment
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.api.client.infrastructure.ClientException
import works.jubilee.timetree.api.client.infrastructure.MoshiProvider
import works.jubilee.timetree.api.client.infrastructure.ServerException
import works.jubilee.timetree.api.response.TodayContentV3Response
import works.jubilee.timetree.api.response.TodayLastUpdateTimeV2Response
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor

/**
 * The media server's Today API (its generated client is missing): the calls that TodayRepository
 * makes, over the app's OkHttp client. A 4xx answer throws ClientException, any other failure
 * ServerException, each with the status code.
 */
class TodayApi @Inject constructor(environment: AppEnvironment, private val client: OkHttpClient) {
    val baseUrl: String = environment.mediaApiSSlUrl

    /** What a call sends: its path, query and headers. */
    data class RequestConfig(val path: String, val query: Map<String, String>, val headers: Map<String, String>)

    /** The Today tab's content: the city's weather, the sign's fortune, news of the categories (ids joined by commas) on the day (yyyyMMdd). */
    fun getApiTodayV3NowRequestConfig(
        xTimeTreeMediaA: String, cityCode: String?, signId: Int?, newsCategories: String?, datetime: Int?
    ) = RequestConfig(
        "/api/today/v3/now",
        listOfNotNull(
            cityCode?.let { "city_code" to it },
            signId?.let { "sign_id" to "$it" },
            newsCategories?.let { "news_categories" to it },
            datetime?.let { "datetime" to "$it" },
        ).toMap(),
        mapOf(SessionRefreshInterceptor.HEADER_MEDIA to xTimeTreeMediaA)
    )

    fun getApiTodayV3Now(
        xTimeTreeMediaA: String, cityCode: String?, signId: Int?, newsCategories: String?, datetime: Int?
    ): TodayContentV3Response =
        request(getApiTodayV3NowRequestConfig(xTimeTreeMediaA, cityCode, signId, newsCategories, datetime))

    fun getApiTodayV2LastUpdatedTimeRequestConfig(xTimeTreeMediaA: String) = RequestConfig(
        "/api/today/v2/last_updated_time", emptyMap(), mapOf(SessionRefreshInterceptor.HEADER_MEDIA to xTimeTreeMediaA)
    )

    fun getApiTodayV2LastUpdatedTime(xTimeTreeMediaA: String): TodayLastUpdateTimeV2Response =
        request(getApiTodayV2LastUpdatedTimeRequestConfig(xTimeTreeMediaA))

    private inline fun <reified T> request(config: RequestConfig): T {
        val url = (baseUrl + config.path).toHttpUrl().newBuilder()
            .apply { config.query.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        val request = Request.Builder().url(url)
            .apply { config.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (response.code in 400..499) throw ClientException(body, response.code)
            if (!response.isSuccessful) throw ServerException(body, response.code)
            return MoshiProvider.moshi.adapter(T::class.java).fromJson(body)!!
        }
    }
}
