/*
 * Extends ApiRequest so that each request it builds also carries the X-TimeTreeS session header.
 * The four constructors only forward to the matching ApiRequest constructors.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import org.json.JSONObject
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.net.apiclient.ApiSessionInterceptor

open class AuthenticatedApiRequest : ApiRequest {
    /**
     * The interceptor is read from AppDependencies when the request object is built, not injected.
     */
    @SuppressLint("DiscouragedApi")
    private val authInterceptor: ApiSessionInterceptor = AppDependencies.authInterceptor
    constructor(method: HttpMethod, url: String, listener: ResponseListener?) : super(method, url, listener)
    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?, listener: ResponseListener?) : super(method, url, jsonRequest, listener)
    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?, listener: ResponseListener?, sync: Boolean) : super(method, url, jsonRequest, listener, sync)
    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?) : super(method, url, jsonRequest)

    /**
     * Copies the parent headers into a mutable map and then puts the session header, so a parent
     * value under the same key is replaced. A fresh session value is created on every call.
     */
    override fun getHeaders(): Map<String, String> {
        return super.getHeaders().toMutableMap().apply {
            put("X-TimeTreeS", authInterceptor.createSessionHeader())
        }
    }
}
