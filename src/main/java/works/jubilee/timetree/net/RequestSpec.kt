/*
 * Holds the parameters of a JSON API call. On each request() it builds a new HttpRequest, or an
 * ApiListenerRequest when the auth-header flag is set, and returns the Single from the shared
 * ApiClient. Nothing is sent until request() is called and the result is subscribed.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import android.net.Uri
import io.reactivex.Single
import org.json.JSONObject
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.net.apiclient.ApiClient

open class RequestSpec {
    private val httpMethod: HttpMethod
    private val url: String
    val requestJsonObject: JSONObject?
    private val isNeedAuthHeader: Boolean

    @SuppressLint("DiscouragedApi")
    private val client: ApiClient = AppServices.commonRequestClient

    /**
     * This shorter constructor always leaves isNeedAuthHeader false.
     */
    constructor(
        method: HttpMethod,
        url: String,
        jsonRequest: JSONObject?,
    ) : this(method, url, jsonRequest, false)

    constructor(httpMethod: HttpMethod, url: String, requestJsonObject: JSONObject?, isNeedAuthHeader: Boolean) {
        this.httpMethod = httpMethod
        this.url = url
        this.requestJsonObject = requestJsonObject
        this.isNeedAuthHeader = isNeedAuthHeader
    }

    val method: String
        get() = httpMethod.value

    /**
     * Only the path part of the URL is returned, without host or query. It can be null when the
     * URL has no path.
     */
    val uriPath: String?
        get() = Uri.parse(url).path

    fun request(): Single<JSONObject> {
        val request: HttpRequest = if (isNeedAuthHeader) {
            // The isSync argument matters only for HttpRequest.request(), which is not called
            // here, so threading is left to the subscriber.
            ApiListenerRequest(httpMethod, url, requestJsonObject, null, false)
        } else {
            HttpRequest(httpMethod, url, requestJsonObject, null, false)
        }
        return client.execute(request)
    }
}
