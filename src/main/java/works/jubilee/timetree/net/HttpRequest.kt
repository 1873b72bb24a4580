/*
 * Describes one JSON API call: method, URL, optional JSON payload, optional listener and a sync
 * flag. Its URL, headers and body are computed properties that are rebuilt on every read.
 * request() passes this object to the shared ApiClient and subscribes to the result. For GET the
 * JSON fields become query parameters and no body is sent; for the other methods the JSON goes
 * into the body.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.http.client.utils.URIBuilder
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.model.DeviceIdentity
import works.jubilee.timetree.net.apiclient.ApiClient
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor

open class HttpRequest {
    private val httpMethod: HttpMethod
    private val url: String
    private val requestJSONObject: JSONObject?
    val responseListener: ResponseListener?
    private val isSync: Boolean

    @SuppressLint("DiscouragedApi")
    private val client: ApiClient = AppServices.commonRequestClient

    @SuppressLint("DiscouragedApi")
    private val authInterceptor: SessionRefreshInterceptor = AppServices.authInterceptor

    val method: String
        get() = httpMethod.value

    /**
     * This is open so subclasses can add headers. The agent header is recreated on every read.
     */
    open val headers: Map<String, String>
        get() {
            val headers = mutableMapOf<String, String>()
            headers["X-TimeTreeA"] = authInterceptor.createAgentHeader()
            headers["User-Agent"] = DeviceIdentity.deviceName
            return headers
        }

    open val requestBody: RequestBody?
        get() = if (httpMethod == HttpMethod.GET) {
            null
        } else {
            // POST and PUT always send a body, "{}" when there is no JSON. Other methods such as
            // DELETE send no body when the JSON is null.
            if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) {
                requestJSONObject?.toString() ?: "{}"
            } else {
                requestJSONObject?.toString()
            }?.let {
                it.toRequestBody(MediaTypeJSON)
            }
        }

    val requestUrl: String
        get() = if (httpMethod == HttpMethod.GET) {
            buildGetUrl()
        } else {
            url
        }

    constructor(
        method: HttpMethod,
        url: String,
        responseListener: ResponseListener?,
    ) : this(method, url, null, responseListener)

    constructor(
        method: HttpMethod,
        url: String,
        requestJSONObject: JSONObject?,
        responseListener: ResponseListener?,
    ) : this(method, url, requestJSONObject, responseListener, false)

    /**
     * Leaving out the listener selects the synchronous variant, with isSync set to true.
     */
    constructor(
        method: HttpMethod,
        url: String,
        jsonRequest: JSONObject?,
    ) : this(method, url, jsonRequest, null, true)

    constructor(
        httpMethod: HttpMethod,
        url: String,
        requestJSONObject: JSONObject?,
        responseListener: ResponseListener?,
        isSync: Boolean,
    ) {
        this.httpMethod = httpMethod
        this.url = url
        this.requestJSONObject = requestJSONObject
        this.responseListener = responseListener
        this.isSync = isSync
    }

    fun request() {
        var single = client.execute(this)
        // An async request is moved onto the IO scheduler. A sync request runs on the caller's
        // thread and blocks it.
        if (!isSync) {
            single = single.subscribeOn(Schedulers.io())
        }
        // The returned Disposable is discarded.
        single.subscribe()
    }

    // Appends the JSON fields as query parameters; falls back to the plain url
    private fun buildGetUrl(): String = runCatching {
        requestJSONObject?.let { json ->
            val iter = json.keys()
            URIBuilder(url).apply {
                iter.forEachRemaining { addQueryParameter(json, this, it) }
            }.toString()
        }
    }.onFailure { Timber.e(it) }
        .getOrNull()
        ?: url

    companion object {
        val MediaTypeJSON: MediaType = "application/json; charset=utf-8".toMediaType()

        private fun addQueryParameter(json: JSONObject, builder: URIBuilder, it: String) {
            // Values are converted with toString(), so a nested object or array is sent as JSON
            // text in a single parameter.
            builder.addParameter(it, json.get(it).toString())
        }
    }
}
