/*
 * Asks the server whether an alias code is valid and returns the answer as a Boolean. The endpoint
 * builds the request for the code, and the requester sends it and decodes the reply into a
 * validation response.
 */
package works.jubilee.timetree.data.norrotia.api.request.alias.validation

import api.endpoints.NorroTiaEndpoint
import javax.inject.Inject
import kotlin.reflect.typeOf
import norrotia.api.response.NorroTiaAliasCodeValidationResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class AliasValidationRequest @Inject constructor(
    private val endpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {
    suspend operator fun invoke(
        aliasCode: String,
    ): Boolean {
        val response = networkRequester.request<NorroTiaAliasCodeValidationResponse>(
            requestData = ApiRequest.request(
                endpoint.getNorroTiaAliasCodeValidation(aliasCode),
            ),
            null,
            typeOf<NorroTiaAliasCodeValidationResponse>(),
        )
        // Callers get only the result flag from the decoded response.
        return response.result
    }
}
