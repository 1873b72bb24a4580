/*
 * Turns a list of request specs into the body of a batch call. Each spec becomes one op object
 * holding its method, its JSON params and its URL path. The ops go into a JSON array in list
 * order, and that array is sent under "ops" next to the "sequential" flag.
 */
package works.jubilee.timetree.net.request

import java.util.Locale
import org.json.JSONArray
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.RequestSpec

internal object BatchRequestParams {
    @JvmStatic
    fun createBatchParams(commonSingleRequests: List<RequestSpec>, sequential: Boolean) =
        JSONArray()
            .also { array ->
                commonSingleRequests.forEachIndexed { index, request ->
                    RequestParams()
                        .apply {
                            // Locale.ROOT keeps the lowercasing the same on every device locale,
                            // so POST always becomes post.
                            setParam("method", request.method.lowercase(Locale.ROOT))
                            setParam("params", request.requestJsonObject)
                            setParam("url", request.uriPath)
                        }
                        .also { array.put(index, it) }
                }
            }
            .let { params ->
                RequestParams().apply {
                    // An empty list still sends an empty ops array.
                    setParam("ops", params)
                    setParam("sequential", sequential)
                }
            }
}
