/*
 * Describes a delete request that carries both URI query parameters, appended by UriParameters
 * from the optional provider, and an optional body from a RequestBodyProvider.
 */
package works.jubilee.timetree.core.net

import okhttp3.RequestBody

internal class BodyBuiltRequest private constructor(
    requestEndpoint: ApiRequest2.DeleteRequest,
    getParametersBuilder: ParametersProvider?,
    requestOptions: RequestOptions?,
    private val bodyBuilder: RequestBodyProvider?
) : EndpointRequestData(
    requestEndpoint,
    { uri -> UriParameters.appendParameters(getParametersBuilder, uri) },
    requestOptions
),
    ApiRequest.HasRequestBody {
    // This getter runs on every read, so createBody is called again each time the body is
    // requested; it is null when no bodyBuilder was given.
    override val requestBody: RequestBody?
        get() = bodyBuilder?.createBody()

    companion object {
        fun create(
            requestEndpoint: ApiRequest2.DeleteRequest,
            getParametersBuilder: ParametersProvider?,
            requestOptions: RequestOptions?,
            bodyBuilder: RequestBodyProvider?
        ): BodyBuiltRequest =
            BodyBuiltRequest(
                requestEndpoint = requestEndpoint,
                getParametersBuilder = getParametersBuilder,
                requestOptions = requestOptions,
                bodyBuilder = bodyBuilder
            )
    }
}
