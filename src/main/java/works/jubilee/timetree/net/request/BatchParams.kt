/*
 * Packs a list of request specs into one JSON body, holding an ops array and a sequential flag, so
 * several calls can go out together.
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.JsonParams

internal object BatchParams {
    fun createBatchParams(commonSingleRequests: List<RequestSpec>, sequential: Boolean): JsonParams {
        val operations = JSONArray()
        commonSingleRequests.forEachIndexed { index, apiCall ->
            val operation = JsonParams()
                .apply {
                    // The method string is lowercased before it goes into the op.
                    setParam("method", apiCall.method.lowercase())
                    setParam("params", apiCall.requestJsonObject)
                    setParam("url", apiCall.uriPath)
                }
            // Ops keep the input order, so list index i lands at array index i.
            operations.put(index, operation)
        }
        return JsonParams().apply {
            setParam("ops", operations)
            setParam("sequential", sequential)
        }
    }
}
