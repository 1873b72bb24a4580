/*
 * Holds an endpoint and a URI transform, exposing the endpoint's method and authentication flag
 * and the transformed URI. Subclasses pass a transform that appends query parameters.
 */
package works.jubilee.timetree.core.net

import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType

open class RequestData(
    internal val requestEndpoint: RequestEndpoint,
    internal val uriBuilder: (Uri) -> Uri = { it }
) {

    companion object {
        internal val JSON_MIME_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    val method: HttpMethod
        get() = requestEndpoint.method

    // The transform is applied to the endpoint's base URI on every read.
    val uri: Uri
        get() = uriBuilder(requestEndpoint.uri)

    val isAuthenticatedApi: Boolean
        get() = requestEndpoint.isAuthenticatedApi

}
