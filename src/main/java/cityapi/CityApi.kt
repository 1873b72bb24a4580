/*
 * Runs blocking GET calls against the media host on the injected OkHttp client and parses each
 * JSON body with Moshi. Every public call builds a Request through request and then runs it
 * through execute, which throws on a non-success status. Because execute() blocks, callers must
 * stay off the main thread.
 */
package cityapi

import app.config3.AppEnvironment
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import works.jubilee.timetree.api.client.infrastructure.MoshiProvider
import works.jubilee.timetree.api.client.infrastructure.ServerException
import works.jubilee.timetree.api.response.CitiesResponse
import works.jubilee.timetree.api.response.CityResponse
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor

/**
 * The media API's weather cities (a generated client, missing here; only the calls that the app
 * makes): all cities, and the one nearest to a point, over the app's OkHttp client.
 */
class CityApi @Inject constructor(environment: AppEnvironment, private val client: OkHttpClient) {
    val baseUrl: String = environment.mediaApiSSlUrl

    fun getApiCityV1CitiesRequestConfig(timeTreeMediaA: String): Request =
        request("/api/city/v1/cities", timeTreeMediaA, emptyMap())

    fun getApiCityV1Cities(timeTreeMediaA: String): CitiesResponse =
        execute(getApiCityV1CitiesRequestConfig(timeTreeMediaA), CitiesResponse::class.java)

    /**
     * The floats go out through toString, so 35.68f becomes lat=35.68.
     */
    fun getApiCityV1CitiesNearest(timeTreeMediaA: String, lat: Float, lng: Float): CityResponse = execute(
        request("/api/city/v1/cities/nearest", timeTreeMediaA, mapOf("lat" to lat.toString(), "lng" to lng.toString())),
        CityResponse::class.java
    )

    /**
     * addQueryParameter encodes the values, and the media header carries timeTreeMediaA.
     */
    private fun request(path: String, timeTreeMediaA: String, query: Map<String, String>): Request = Request.Builder()
        .url((baseUrl + path).toHttpUrl().newBuilder().apply { query.forEach { (name, value) -> addQueryParameter(name, value) } }.build())
        .header(SessionRefreshInterceptor.HEADER_MEDIA, timeTreeMediaA)
        .get()
        .build()

    /**
     * use closes the response on both the success path and the error path.
     */
    private fun <T> execute(request: Request, type: Class<T>): T = client.newCall(request).execute().use { response ->
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            throw ServerException(body, response.code)
        }
        // A body of JSON null makes !! throw NullPointerException.
        MoshiProvider.moshi.adapter(type).fromJson(body)!!
    }
}
