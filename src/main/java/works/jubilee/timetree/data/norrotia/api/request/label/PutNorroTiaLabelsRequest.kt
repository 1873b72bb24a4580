/*
 * Sends a calendar's label list to the server and returns the parsed labels response. The endpoint
 * is built from norroTiaId, and the body is encoded from the params with the shared JsonBodies
 * JSON configuration and MIME type.
 */
package works.jubilee.timetree.data.norrotia.api.request.label

import api.endpoints.NorroTiaEndpoint
import app.api.AppNorroTiaLabelsResponse
import javax.inject.Inject
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class PutNorroTiaLabelsRequest @Inject constructor(
  private val endpoint: NorroTiaEndpoint,
  private val networkRequester: NetworkRequester,
) {
  /**
   * Returns the same response type as GetNorroTiaLabelsRequest, so callers can handle the saved
   * list the same way as a fetched one.
   */
  suspend operator fun invoke(
    norroTiaId: Long,
    labels: NorroTiaLabelsPutParams,
  ): AppNorroTiaLabelsResponse {
    // The anonymous provider keeps a reference to labels; encoding happens inside createBody, not
    // when invoke is called.
    return networkRequester.request(
      ApiRequest.request(
        requestEndpoint = endpoint.putNorroTiaLabels(norroTiaId),
        bodyBuilder = object : RequestBodyProvider {
          // Serializes the labels as a JSON request body
          override fun createBody(): RequestBody =
            JsonBodies.json.encodeToString(NorroTiaLabelsPutParams.serializer(), labels)
              .toRequestBody(JsonBodies.JSON_MIME_TYPE)
        },
      )
    )
  }
}
