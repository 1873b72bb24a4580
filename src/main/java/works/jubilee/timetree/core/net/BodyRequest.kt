/*
 * Wraps a delete endpoint and optional parameters, and builds its request body only when asked,
 * giving null when no provider is set.
 */
package works.jubilee.timetree.core.net

import okhttp3.RequestBody

class BodyRequest(
    requestEndpoint: RequestEndpoint.DeleteEndpoint,
    getParametersBuilder: ParametersBuilder? = null,
    private val bodyBuilder: RequestBodyProvider? = null,
) : RequestData(requestEndpoint, { appendParameters(getParametersBuilder, it) }) {

    fun getRequestBody(): RequestBody? {
        return bodyBuilder?.createBody()
    }
}
