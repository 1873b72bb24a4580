package works.jubilee.timetree.net

import org.json.JSONObject

/**
 * One result of a batch request: its HTTP status and its body, which the server sends as a JSON
 * string. Results come back in the order of the batched requests.
 */
class BatchResponse(result: JSONObject) {
    val status: Int = result.getInt("status")
    val body: JSONObject = JSONObject(result.getString("body"))

    // Any status outside 200 to 299 counts as a failure, as in BatchPostRequest.
    fun isSuccessful(): Boolean = status in 200..299
}
