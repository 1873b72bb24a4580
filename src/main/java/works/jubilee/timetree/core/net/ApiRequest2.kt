/*
 * Describes one API call as an HTTP method, a URI and two flags; each of the four subclasses fixes
 * the method and passes the rest to the base class.
 */
package works.jubilee.timetree.core.net

import android.net.Uri

sealed class ApiRequest2(
    internal val isAuthenticatedApi: Boolean,
    internal val isMediaApi: Boolean,
    internal val method: HttpMethod,
    internal val uri: Uri
) {
    /**
     * Each subclass's useDeviceToken argument is stored as isAuthenticatedApi.
     */
    class GetRequest(useDeviceToken: Boolean, isMediaApi: Boolean = false, uri: Uri) : ApiRequest2(useDeviceToken, isMediaApi, HttpMethod.GET, uri)

    class PostRequest(useDeviceToken: Boolean, isMediaApi: Boolean = false, uri: Uri) : ApiRequest2(useDeviceToken, isMediaApi, HttpMethod.POST, uri)

    class PutRequest(useDeviceToken: Boolean, isMediaApi: Boolean = false, uri: Uri) : ApiRequest2(useDeviceToken, isMediaApi, HttpMethod.PUT, uri)

    class DeleteRequest(useDeviceToken: Boolean, isMediaApi: Boolean = false, uri: Uri) : ApiRequest2(useDeviceToken, isMediaApi, HttpMethod.DELETE, uri)

    /**
     * Only the URI is printed, so the method and flags never appear.
     */
    override fun toString(): String = uri.toString()
}
