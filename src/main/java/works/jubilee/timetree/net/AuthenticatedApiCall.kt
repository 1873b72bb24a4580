package works.jubilee.timetree.net

import org.json.JSONObject

/**
 * The session header is always sent, unlike the plain RequestSpec default.
 */
open class AuthenticatedApiCall(method: HttpMethod, url: String, jsonRequest: JSONObject?) :
    RequestSpec(method, url, jsonRequest, true)
