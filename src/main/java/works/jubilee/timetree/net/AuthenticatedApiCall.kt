package works.jubilee.timetree.net

import org.json.JSONObject

/**
 * The session header is always sent, unlike the plain ApiCall default.
 */
open class AuthenticatedApiCall(method: HttpMethod, url: String, jsonRequest: JSONObject?) :
    ApiCall(method, url, jsonRequest, true)
