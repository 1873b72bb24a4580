/*
 * Builds the user-agreement GET, filtered by a country query value, and the POST to the same
 * /v1/user_agreements collection. Both set useDeviceToken true.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class UserAgreementEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    /**
     * country is placed after ?country= exactly as passed.
     */
    fun getUserAgreement(country: String): ApiRequest2.GetRequest {
        return ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/user_agreements?country=$country"),
        )
    }

    fun postUserAgreement(): ApiRequest2.PostRequest {
        return ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/user_agreements"),
        )
    }
}
