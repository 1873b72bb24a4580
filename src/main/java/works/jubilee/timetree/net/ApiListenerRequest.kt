/*
 * Extends HttpRequest with constructors that pass their arguments straight to the matching super
 * constructors, and adds a session header on top of the parent's headers.
 */
package works.jubilee.timetree.net

import android.annotation.SuppressLint
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.net.apiclient.SessionRefreshInterceptor
import org.json.JSONObject

open class ApiListenerRequest : HttpRequest {
    @SuppressLint("DiscouragedApi")
    private val authInterceptor: SessionRefreshInterceptor = AppServices.authInterceptor

    constructor(method: HttpMethod, url: String, listener: ResponseListener?) : super(method, url, listener)

    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?, listener: ResponseListener?) : super(method, url, jsonRequest, listener)

    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?, listener: ResponseListener?, sync: Boolean) : super(method, url, jsonRequest, listener, sync)

    constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?) : super(method, url, jsonRequest)

	/**
	 * Asks the interceptor for a new session header on each read. Map plus puts the right side
	 * last, so this value replaces any X-TimeTreeS the parent set.
	 */
	override val headers: Map<String, String>
		get() = super.headers + mapOf(
			"X-TimeTreeS" to authInterceptor.createSessionHeader(),
		)
}
