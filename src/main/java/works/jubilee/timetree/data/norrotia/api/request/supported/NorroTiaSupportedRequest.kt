/*
 * Asks the NorroTia supported-version endpoint, with no parameters, for version support data and
 * returns only the Android entry of the decoded response.
 */
package works.jubilee.timetree.data.norrotia.api.request.supported

import api.endpoints.NorroTiaEndpoint
import app.api.AppNorroTiaSupportVersionResponse
import app.api.NorroTiaSupportVersionResponse as AppSupportVersion
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class NorroTiaSupportedRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    suspend operator fun invoke(): AppSupportVersion {
        val request = ApiRequest.request(endpoint.supportedVersion)
        // The decoded response is narrowed to its android field, which is what callers receive.
        return networkRequester
            .request<AppNorroTiaSupportVersionResponse>(
                requestData = request,
            )
            .android
    }
}
