/*
 * Adapts an ApiRequest2 endpoint into an ApiRequest. The method and both API flags pass straight
 * through, the request options come from the constructor, and uriBuilder rewrites the endpoint URI
 * once, on first access to uri.
 */
package works.jubilee.timetree.core.net

import android.net.Uri

internal open class EndpointRequestData(
    private val requestEndpoint: ApiRequest2,
    uriBuilder: (Uri) -> Uri,
    override val requestOptions: RequestOptions?,
) : ApiRequest {

  override val uri by lazy {
    uriBuilder(requestEndpoint.uri)
  }

  override val method: HttpMethod
    get() = requestEndpoint.method

  override val isAuthenticatedApi: Boolean
    get() = requestEndpoint.isAuthenticatedApi

  override val isMediaApi: Boolean
    get() = requestEndpoint.isMediaApi

}
