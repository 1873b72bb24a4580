package works.jubilee.timetree.data.norrotia.api.request.label

import api.endpoints.NorroTiaEndpoint
import app.api.AppNorroTiaLabelsResponse
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class GetNorroTiaLabelsRequest @Inject constructor(
  private val endpoint: NorroTiaEndpoint,
  private val networkRequester: NetworkRequester,
) {
  /**
   * Fetches the labels for one public calendar. Only the endpoint built from norroTiaId is
   * sent, with no request body.
   */
  suspend operator fun invoke(norroTiaId: Long): AppNorroTiaLabelsResponse {
    return networkRequester.request(
      ApiRequest.request(endpoint.getNorroTiaLabels(norroTiaId))
    )
  }
}
