/*
 * Unpacks a status code and a JSON body stored as a string; any 2xx status counts as successful.
 */
package works.jubilee.timetree.net

import org.json.JSONObject

@Suppress("unused")
class ApiResponse(
    responseBody: JSONObject
) {
    val status: Int = responseBody.getInt("status")
    val body: JSONObject = JSONObject(responseBody.getString("body"))
    val isSuccessful: Boolean = status in 200..299
}
