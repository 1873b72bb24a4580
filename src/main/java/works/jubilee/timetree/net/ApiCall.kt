/*
 * Describes one JSON API call by method, URL and optional body, and sends it through the shared
 * ApiClient as a Single. request() picks the request type from the auth flag, and the
 * three-argument constructor leaves that flag false.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import android.net.Uri
import io.reactivex.Single
import org.json.JSONObject
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.net.apiclient.ApiClient

open class ApiCall(
    private val httpMethod: HttpMethod,
    private val url: String,
    val requestJsonObject: JSONObject?,
    private val isNeedAuthHeader: Boolean
) {
    @SuppressLint("DiscouragedApi")
    private val client: ApiClient = AppDependencies.commonRequestClient
    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?) : this(method, url, jsonRequest, false)

    fun getMethod(): String {
        return httpMethod.value
    }

    fun getUriPath(): String? {
        return Uri.parse(url).path
    }

    /**
     * With the flag set, AuthenticatedApiRequest adds the session header on top of the base
     * headers. Both branches pass a null listener and false as the last argument.
     */
    fun request(): Single<JSONObject> {
        return if (isNeedAuthHeader) {
            client.execute(AuthenticatedApiRequest(httpMethod, url, requestJsonObject, null, false))
        } else {
            client.execute(ApiRequest(httpMethod, url, requestJsonObject, null, false))
        }
    }
}
