/*
 * Wraps a MultipartRequest built from string params and file paths, and sends it through the
 * shared ApiClient as a Single. Each constructor fixes one request shape, and all three pass false
 * as the last MultipartRequest argument.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import io.reactivex.Single
import org.json.JSONObject
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.net.apiclient.ApiClient

open class UploadRequest {
    @SuppressLint("DiscouragedApi")
    private val client: ApiClient
    private val request: MultipartRequest

    /**
     * Uses the overload without a method, with a flat list of file paths and no listener.
     */
    constructor(url: String, stringParams: Map<String, String?>, filesPath: List<String?>) {
        client = AppDependencies.commonRequestClient
        request = MultipartRequest(url, stringParams, filesPath, null, false)
    }

    /**
     * Always POST, with files grouped by part name and no listener.
     */
    constructor(
        url: String,
        stringParams: Map<String, String?>,
        filesPathMap: Map<String, List<String?>>
    ) {
        client = AppDependencies.commonRequestClient
        request = MultipartRequest(HttpMethod.POST, url, stringParams, filesPathMap, null, false)
    }

    /**
     * The caller picks the method and listener, and may send list-valued params alongside strings
     * and grouped files.
     */
    constructor(
        method: HttpMethod,
        url: String,
        stringParams: Map<String, String?>,
        stringListParams: Map<String, List<Any>>,
        filesPathMap: Map<String, List<String?>>,
        listener: ResponseListener?
    ) {
        client = AppDependencies.commonRequestClient
        request = MultipartRequest(
            method,
            url,
            stringParams,
            stringListParams,
            filesPathMap,
            listener,
            false
        )
    }

    /**
     * Every call hands the same MultipartRequest instance to the client.
     */
    fun request(): Single<JSONObject> {
        return client.execute(request)
    }
}
