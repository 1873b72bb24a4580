/*
 * Pairs a POST endpoint with query parameters appended to its URI and an optional body provider.
 * requestBody is null without a provider.
 */
package works.jubilee.timetree.core.net

import okhttp3.RequestBody

class PostRequestData(
    requestEndpoint: RequestEndpoint.PostEndpoint,
    getParametersBuilder: ParametersBuilder? = null,
    private val bodyBuilder: RequestBodyProvider? = null
) : RequestData(requestEndpoint, { appendParameters(getParametersBuilder, it) }) {

    val requestBody: RequestBody?
        get() = bodyBuilder?.createBody()

}
