package works.jubilee.timetree.net

import android.annotation.SuppressLint
import io.reactivex.Single
import org.json.JSONObject
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.net.apiclient.ApiClient

/**
 * Every request goes through the shared commonRequestClient. The body is built once at
 * construction, so each request() call sends the same MultipartRequest2 again.
 */
open class MultipartRequest {
    @SuppressLint("DiscouragedApi")
    private val client: ApiClient = AppServices.commonRequestClient
    private val request: MultipartRequest2

    /**
     * @param url request url
     * @param stringParams string parameters
     * @param filesPath file paths
     */
    constructor(
        url: String,
        stringParams: Map<String, String>,
        filesPath: List<String>,
    ) {
        // No method is passed here, unlike the map-based constructors.
        this.request = MultipartRequest2(url, stringParams, filesPath, null, false)
    }

    /**
     * @param url        request url
     * @param stringParams string parameters
     * @param filesPathMap file paths per key
     */
    constructor(
        url: String,
        stringParams: Map<String, String>,
        filesPathMap: Map<String, List<String>>,
    ) {
        // Files are grouped by form key, and this constructor always uses POST.
        this.request = MultipartRequest2(HttpMethod.POST, url, stringParams, filesPathMap, null, false)
    }

    /**
     * @param method request method
     * @param url    request url
     * @param stringParams       string parameters
     * @param listener response listener
     */
    constructor(
        method: HttpMethod,
        url: String,
        stringParams: Map<String, String>,
        stringListParams: Map<String, List<Any>> = emptyMap(),
        filesPathMap: Map<String, List<String>> = emptyMap(),
        listener: ResponseListener? = null,
    ) {
        // This is the only constructor that takes list parameters or a listener. Both default to
        // empty or null.
        this.request = MultipartRequest2(
            method,
            url,
            stringParams,
            stringListParams,
            filesPathMap,
            listener,
            false,
        )
    }

    fun request(): Single<JSONObject> {
        return client.execute(request)
    }
}
