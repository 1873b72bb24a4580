package works.jubilee.timetree.net

import org.json.JSONObject

open class ApiRequest : RequestSpec {
	/**
	 * This is always synchronous, and no constructor takes a listener.
	 */
	constructor(method: HttpMethod, url: String, jsonRequest: JSONObject?) : super(method, url, jsonRequest, sync = true)
}
