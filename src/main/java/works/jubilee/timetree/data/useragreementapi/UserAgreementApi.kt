/*
 * Reads and records a user's privacy-policy agreement for a given country through
 * UserAgreementEndpoints and NetworkRequester. The read call decodes a UserAgreementResponse and
 * returns only its getPrivacyPolicyAgreement part. The write call nests the country in a
 * PostPrivacyPolicyAgreement inside a UserAgreementRequest and hands that to the nested
 * UserAgreementRequestBody, which turns it into JSON only when the body is asked for.
 */
package works.jubilee.timetree.data.useragreementapi

import api.endpoints.UserAgreementEndpoints
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.useragreement.PostPrivacyPolicyAgreement
import app.useragreement.UserAgreementRequest
import user.agreement.response.GetPrivacyPolicyAgreement
import user.agreement.response.UserAgreementResponse
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class UserAgreementApi @Inject constructor(
    private val endpoint: UserAgreementEndpoints,
    private val networkRequester: NetworkRequester,
) {
    suspend fun getPrivacyPolicyAgreement(country: String): GetPrivacyPolicyAgreement {
        return networkRequester.request<UserAgreementResponse>(
            ApiRequest.request(
                requestEndpoint = endpoint.getUserAgreement(country),
            ),
            null,
            typeOf<UserAgreementResponse>(),
        ).getPrivacyPolicyAgreement
    }

    suspend fun postUserAgreement(country: String) {
        // run passes the built UserAgreementRequest straight into the UserAgreementRequestBody
        // constructor, which makes it the request's body provider.
        val request = ApiRequest.request(
            requestEndpoint = endpoint.postUserAgreement(),
            bodyBuilder = UserAgreementRequest(
                postPrivacyPolicyAgreement = PostPrivacyPolicyAgreement(country = country),
            ).run(::UserAgreementRequestBody),
        )
        // The response is decoded as Unit, so nothing comes back to the caller.
        networkRequester.request<Unit>(request, null, typeOf<Unit>())
    }

    // Serializes the agreement request as a JSON request body
    class UserAgreementRequestBody internal constructor(private val obj: UserAgreementRequest) : RequestBodyProvider {
        override fun createBody(): RequestBody {
            // The JSON is encoded anew on each createBody call with the shared JsonBodies
            // settings, not when the object is constructed.
            val json = JsonBodies.json
            return json.encodeToString(obj).toRequestBody(JsonBodies.JSON_MIME_TYPE)
        }
    }
}
