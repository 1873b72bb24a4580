/*
 * Returns the user's subscription, preferring the JSON cached in the shared subscription
 * preferences unless a refresh is forced or the cache is empty or unreadable. On the network path
 * it checks the server's supported Android version against this app's version code before
 * fetching, then writes the fresh response back to the same subscription property that
 * FetchSubscriptionWithRetry fills.
 */
package works.jubilee.timetree.premium.domain

import features.premium.response.PremiumUserSubscriptionResponse
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.json.Json
import subscription.net.SupportedVersionsFetcher
import subscription.net.UserSubscriptionFetcher
import works.jubilee.timetree.billing.constant.throwable.SubscriptionUnsupportedVersionException

class GetSubscriptionWithCache @Inject constructor(
    private val premiumManager: SubscriptionPreferences,
    private val subscriptionSupportedVersionGetRequest: SupportedVersionsFetcher,
    private val userSubscriptionGetRequest: UserSubscriptionFetcher,
    @Named("appVersionCode") private val appVersionCode: Long
) {
    suspend operator fun invoke(forceRefresh: Boolean): PremiumUserSubscriptionResponse {
        if (!forceRefresh && premiumManager.subscription.isNotEmpty()) {
            try {
                return Json.Default.decodeFromString(
                    PremiumUserSubscriptionResponse.serializer(),
                    premiumManager.subscription
                )
            } catch (e: CancellationException) {
                // Coroutine cancellation is rethrown so the catch-all below does not swallow it.
                throw e
            } catch (e: Exception) {
                // An unreadable cached value falls back to fetching from the server.
            }
        }
        // The version check runs only on this network path; a cached value is returned without it.
        val supportedVersion = subscriptionSupportedVersionGetRequest()
        // Only a strictly greater supported version is rejected: 120 against version code 118
        // throws, while 118 against 118 passes.
        if (supportedVersion.android.toLong() > appVersionCode) {
            throw SubscriptionUnsupportedVersionException()
        }
        return userSubscriptionGetRequest().also {
            premiumManager.subscription =
                Json.Default.encodeToString(PremiumUserSubscriptionResponse.serializer(), it)
        }
    }
}
