/*
 * Describes a GET request that has no body. When a provider is given, its parameters are appended
 * to the endpoint URI as query parameters.
 */
package works.jubilee.timetree.core.net

/**
 * The constructor is internal, so code in the same module can build this directly as well as
 * through create.
 */
internal class QueryRequest internal constructor(
        requestEndpoint: ApiRequest2.GetRequest,
        getParametersBuilder: ParametersProvider?,
        requestOptions: RequestOptions?
) : EndpointRequestData(
        requestEndpoint,
        { uri -> UriParameters.appendParameters(getParametersBuilder, uri) },
        requestOptions
) {
    companion object {
        fun create(
                requestEndpoint: ApiRequest2.GetRequest,
                getParametersBuilder: ParametersProvider?,
                requestOptions: RequestOptions?
        ): QueryRequest =
                QueryRequest(
                        requestEndpoint = requestEndpoint,
                        getParametersBuilder = getParametersBuilder,
                        requestOptions = requestOptions
                )
    }
}
