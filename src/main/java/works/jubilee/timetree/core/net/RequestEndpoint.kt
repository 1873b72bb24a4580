/*
 * Describes an API endpoint as a base URI, an HTTP method and whether it needs authentication.
 * Each of the four subclasses fixes the method to POST, PUT, DELETE or GET, so callers supply only
 * the URI and the flag. PostRequestData and PutRequestData accept only their matching subclass.
 */
package works.jubilee.timetree.core.net

import android.net.Uri

sealed class RequestEndpoint(
    internal val isAuthenticatedApi: Boolean,

    internal val method: HttpMethod,

    internal val uri: Uri,
) {

    class PostEndpoint(
        isAuthenticatedApi: Boolean,
        uri: Uri,
    ) : RequestEndpoint(
        isAuthenticatedApi = isAuthenticatedApi,
        method = HttpMethod.POST,
        uri = uri,
    )

    class PutEndpoint(
        isAuthenticatedApi: Boolean,
        uri: Uri,
    ) : RequestEndpoint(
        isAuthenticatedApi = isAuthenticatedApi,
        method = HttpMethod.PUT,
        uri = uri,
    )

    class DeleteEndpoint(
        isAuthenticatedApi: Boolean,
        uri: Uri,
    ) : RequestEndpoint(
        isAuthenticatedApi = isAuthenticatedApi,
        method = HttpMethod.DELETE,
        uri = uri,
    )

    class GetEndpoint(
        isAuthenticatedApi: Boolean,
        uri: Uri,
    ) : RequestEndpoint(
        isAuthenticatedApi = isAuthenticatedApi,
        method = HttpMethod.GET,
        uri = uri,
    )

    /**
     * The string form is the URI alone, without the method or authentication flag.
     */
    override fun toString() = uri.toString()
}
