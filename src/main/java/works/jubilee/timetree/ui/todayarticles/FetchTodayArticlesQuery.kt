/*
 * Builds the articles request URL, sends it through the network requester as a media API GET
 * without the device token, and parses the JSON body with Moshi into TodayArticles. The work runs
 * as a coroutine wrapped in an Rx Single, so a failure of the request or of the parse reaches the
 * subscriber as an error.
 */
package works.jubilee.timetree.ui.todayarticles

import android.net.Uri
import app.config3.AppEnvironment
import com.squareup.moshi.Moshi
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import org.json.JSONObject
import works.jubilee.timetree.api.client.infrastructure.OffsetDateTimeAdapter
import works.jubilee.timetree.api.response.GenericArticlesV2Response
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.repository.todayarticles.ArticleMapper

/**
 * Asks the media server for an articles module's articles published up to nextPublishedAt (a
 * yyyyMMdd day).
 */
class FetchTodayArticlesQuery @Inject constructor(
    private val environment: AppEnvironment,
    private val networkRequester: NetworkRequester,
) {
    /**
     * Built once per query instance; the date adapter lets Moshi read the response's offset
     * date-time fields.
     */
    private val adapter = Moshi.Builder().add(OffsetDateTimeAdapter()).build()
        .adapter(GenericArticlesV2Response::class.java)

    operator fun invoke(type: String, nextPublishedAt: Int): Single<TodayArticles> = rxSingle {
        // The type and the day are appended as encoded query parameters.
        val uri = Uri.parse("${environment.mediaApiSSlUrl}/api/today/v2/articles").buildUpon()
            .appendQueryParameter("type", type)
            .appendQueryParameter("next_published_at", nextPublishedAt.toString())
            .build()
        val body = networkRequester.request<JSONObject>(
            ApiRequest.request(ApiRequest2.GetRequest(useDeviceToken = false, isMediaApi = true, uri = uri))
        )
        // requireNotNull turns a null parse result into an IllegalArgumentException, which fails
        // the Single.
        val response = requireNotNull(adapter.fromJson(body.toString()))
        TodayArticles(response.type, response.title, response.articles.map { ArticleMapper.toArticle(it, false) })
    }
}
