/*
 * Fetches a page's OGP data by URL through CalendarApi and turns the JSON response into an Ogp.
 * getOgp maps the response Single through parseOgp, so the fetch and the parse form one Single
 * that the caller subscribes to.
 */
package works.jubilee.timetree.repository.ogp

import io.reactivex.Single
import org.json.JSONObject
import javax.inject.Inject
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.net.CalendarApi

/**
 * OGP Remote Data Source
 */
class OgpRemoteDataSource @Inject constructor(
    private val requestService: CalendarApi,
) {
    /**
     * URLのgetOGPメソッドの実装
     * @return Ogp
     */
    fun getOgp(url: String): Single<Ogp> {
        return requestService.getOgp(url)
            .map { parseOgp(url, it) }
    }

    private fun parseOgp(url: String, response: JSONObject): Ogp {
        // getJSONObject throws a JSONException when the "ogp" key is missing or is not an object;
        // inside map, that makes the Single fail with the error.
        val jsonObject = response.getJSONObject("ogp")
        return Ogp.parse(jsonObject, url)
    }
}
