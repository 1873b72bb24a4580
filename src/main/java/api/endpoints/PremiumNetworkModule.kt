/*
 * Builds premium-subscription request descriptors fresh on each property read. The
 * supported-versions file comes from the web host without the device token. The user subscription,
 * NPS feedback and Google Play subscription paths sit under v1 on the API host and send the token.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * The premium subscription endpoints as the requests that app.subscription.api's use cases hand to
 * ApiRequest.request; the same URLs as endpoints.SubscriptionApiUrls.
 */
@Singleton
class PremiumNetworkModule @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    /**
     * Served from the web host without the device token, like the public-calendar
     * supported-versions file.
     */
    val getSubscriptionSupportedVersions: ApiRequest2.GetRequest
        get() = ApiRequest2.GetRequest(
            useDeviceToken = false,
            uri = Uri.parse("${environmentConfig.webUrl}/subscription/supported_versions.json"),
        )

    val getUserSubscription: ApiRequest2.GetRequest
        get() = ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$apiBaseUrl/v1/user/subscription"))

    val postPremiumNpsFeedBacks: ApiRequest2.PostRequest
        get() = ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$apiBaseUrl/v1/premium_nps_feedbacks"))

    val postUserSubscriptionGooglePlay: ApiRequest2.PostRequest
        get() = ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$apiBaseUrl/v1/user/subscriptions/google_play"))
}
