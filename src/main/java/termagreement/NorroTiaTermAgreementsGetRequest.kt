package termagreement

import api.endpoints.NorroTiaEndpoint
import app.api.AppNorroTiaTermsResponse
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

/**
 * Fetches the public-calendar terms versions: the latest one and the one the user last agreed to.
 */
class NorroTiaTermAgreementsGetRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(): AppNorroTiaTermsResponse =
        networkRequester.request(ApiRequest.request(endpoint.getTermAgreements()))
}
