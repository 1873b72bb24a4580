package works.jubilee.timetree.net

import org.json.JSONObject

open class ApiRequest : RequestSpec {
	/**
	 * No constructor takes a listener; the session header is always sent.
	 */
	constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?) : super(method, url, jsonRequest, true)
}
