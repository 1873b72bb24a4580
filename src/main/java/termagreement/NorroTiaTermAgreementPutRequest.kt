/*
 * Sends the agreed public-calendar terms version as the JSON body {"agreed_version": n} to the
 * endpoint's term-agreement request, through NetworkRequester.
 */
package termagreement

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

/**
 * Records that the user agreed to the given public-calendar terms version.
 */
class NorroTiaTermAgreementPutRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    /**
     * The request is typed Unit, so nothing is read from the response; callers only learn that the
     * call finished.
     */
    suspend operator fun invoke(agreedVersion: Int) {
        networkRequester.request<Unit>(
            ApiRequest.request(
                endpoint.putTermAgreement(),
                bodyBuilder = RequestBodyProvider.asJsonFromMap(mapOf("agreed_version" to agreedVersion)),
            ),
        )
    }
}
