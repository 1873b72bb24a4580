/*
 * Fetches recommended public calendars from the NorroTia recommendation endpoint as a suspending
 * call. Invoking the class builds an ApiRequest, which may carry the detected country, hands it to
 * NetworkRequester to decode into a list response, and unwraps the calendars from it.
 */
package works.jubilee.timetree.data.norrotia.api.request.recommend

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import norrotia.api.response.NorroTiaListResponse
import norrotia.api.response.NorroTiaResponse
import works.jubilee.timetree.core.countrydetector.CountryDetector
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.ParametersProvider

class NorroTiaRecommendRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
    private val countryDetector: CountryDetector,
) {

    suspend operator fun invoke(): List<NorroTiaResponse> {
        // The country parameter is only sent when a non-blank country was detected.
        val request = ApiRequest.request(
            endpoint.norroTiaRecommends,
            countryDetector.country.takeIf { iso -> iso.isNotBlank() }?.let { iso -> ParametersProvider.fromMap(mapOf("country_iso" to iso)) },
        )
        // Only the publicCalendars list of the decoded response is returned, so any other fields
        // it carries are dropped here.
        return networkRequester
            .request<NorroTiaListResponse>(
                requestData = request,
            )
            .publicCalendars
    }
}
