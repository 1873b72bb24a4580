/*
 * Helpers for request data: one appends query parameters to a URI, the other wraps a parameter map
 * as a multipart form request.
 */
package works.jubilee.timetree.core.net

import android.net.Uri

internal fun appendParameters(
    parametersBuilder: ParametersBuilder?,
    endpoint: Uri
): Uri = endpoint.buildUpon().apply {
    // The builder is invoked on each call, so parameter values are read when the URI is built. A
    // null builder or a null result leaves the URI unchanged.
    parametersBuilder?.invoke()?.forEach { (key, value) ->
        appendQueryParameter(key, value)
    }
}.build()

/**
 * FormBodyBuilder's toFormEncodedRequestBody turns paramsMap into the function that fills the
 * multipart builder.
 */
fun multipartFormRequestData(
    endpoint: RequestEndpoint,
    getParametersBuilder: ParametersBuilder? = null,
    paramsMap: Map<String, Any>,
    partName: String? = null,
    fileName: String? = null,
    filePath: String? = null
): RequestData = MultipartFormRequestData(
    requestEndpoint = endpoint,
    getParametersBuilder = getParametersBuilder,
    bodyBuilder = with(FormBodyBuilder) { paramsMap.toFormEncodedRequestBody() },
    partName = partName,
    fileName = fileName,
    filePath = filePath
)
