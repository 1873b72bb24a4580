/*
 * Builds body-carrying requests. The base class gets a lambda that appends the provider's query
 * parameters to the endpoint URI, and the body is made from the provider only when it is read.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import okhttp3.RequestBody
import works.jubilee.timetree.core.net.ApiRequest.HasRequestBody

/**
 * A POST or PUT request with a body; query parameters go onto the URI.
 */
internal class RequestWithBody private constructor(
    requestEndpoint: ApiRequest2,
    getParametersBuilder: ParametersProvider?,
    requestOptions: RequestOptions?,
    private val bodyBuilder: RequestBodyProvider?
) :
    EndpointRequestData(requestEndpoint, { uri: Uri ->
        buildQueryUri(getParametersBuilder, uri)
    }, requestOptions), HasRequestBody {
    // This is a getter, so createBody runs again on every read. A null provider gives a null body.
    override val requestBody: RequestBody?
        get() = bodyBuilder?.createBody()

    companion object {
        // Instances come only through this factory, which forwards its arguments to the private
        // constructor.
        fun create(
            requestEndpoint: ApiRequest2,
            getParametersBuilder: ParametersProvider?,
            requestOptions: RequestOptions?,
            bodyBuilder: RequestBodyProvider?
        ): RequestWithBody {
            return RequestWithBody(
                requestEndpoint = requestEndpoint,
                getParametersBuilder = getParametersBuilder,
                requestOptions = requestOptions,
                bodyBuilder = bodyBuilder
            )
        }

        private fun buildQueryUri(parametersBuilder: ParametersProvider?, uri: Uri): Uri {
            return UriParameters.appendParameters(parametersBuilder, uri)
        }
    }
}
