/*
 * Builds subscription endpoints: a supported-versions JSON file on the web host, and three SSL API
 * endpoints for the user's subscription, premium NPS feedback and the Google Play subscription.
 * Each property is a getter, so every read creates a new endpoint from the config's current URLs.
 * The web-host file is the only one built with false as the first argument.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.RequestEndpoint

@Singleton
class SubscriptionApiUrls @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl
    /**
     * Only getSubscriptionSupportedVersions uses this web base URL.
     */
    private val webBaseUrl: String get() = environmentConfig.webUrl

    /**
     * /subscription/supported_versions.json
     */
    val getSubscriptionSupportedVersions: RequestEndpoint.GetEndpoint
        get() = RequestEndpoint.GetEndpoint(
            false,
            Uri.parse("${webBaseUrl}/subscription/supported_versions.json"),
        )

    /**
     * /v1/user/subscription
     */
    val getUserSubscription: RequestEndpoint.GetEndpoint
        get() = RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/user/subscription"),
        )

    /**
     * /v1/premium_nps_feedbacks
     */
    val postPremiumNpsFeedBacks: RequestEndpoint.PostEndpoint
        get() = RequestEndpoint.PostEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/premium_nps_feedbacks"),
        )

    /**
     * /v1/user/subscriptions/google_play
     */
    val postUserSubscriptionGooglePlay: RequestEndpoint.PostEndpoint
        get() = RequestEndpoint.PostEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/user/subscriptions/google_play"),
        )
}
