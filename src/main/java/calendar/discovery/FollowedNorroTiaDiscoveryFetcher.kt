/*
 * Fetches the followed-discoveries response: invoke builds an ApiRequest from the endpoint's
 * followed-discovery path for the given cursor and passes it to the NetworkRequester, which
 * decodes the body as NorroTiaDiscoveriesFollowedResponse.
 */
package calendar.discovery

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaDiscoveriesFollowedResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class FollowedNorroTiaDiscoveryFetcher @Inject constructor(
  private val endpoint: NorroTiaEndpoint,
  private val networkRequester: NetworkRequester,
) {
  /**
   * The nullable cursor goes unchanged to the endpoint, and typeOf passes the full response type
   * for decoding.
   */
  suspend operator fun invoke(cursor: String?): NorroTiaDiscoveriesFollowedResponse =
    networkRequester.request(
      buildFollowedRequest(cursor),
      null,
      typeOf<NorroTiaDiscoveriesFollowedResponse>(),
    )

  private fun buildFollowedRequest(cursor: String?): ApiRequest = ApiRequest.request(
    requestEndpoint = endpoint.getNorroTiaDiscoveryFollowed(cursor),
  )
}
