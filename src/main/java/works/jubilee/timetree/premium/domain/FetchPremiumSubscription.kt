/*
 * Returns the user's premium subscription, reusing the JSON copy stored in PremiumPreferences
 * unless a refresh is forced, nothing is stored, or the stored text fails to decode. Otherwise it
 * first compares the server's supported Android version with appVersionCode, then fetches the
 * subscription and stores it as JSON, so later non-forced calls can reuse it.
 */
package works.jubilee.timetree.premium.domain

import app.subscription.api.GetSupportedVersionsUseCase
import app.subscription.api.GetUserSubscriptionUseCase
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.serialization.json.Json
import premium.api.response.PremiumUserSubscriptionResponse
import works.jubilee.timetree.billing.constant.throwable.SubscriptionUnsupportedVersionException

class FetchPremiumSubscription @Inject constructor(
    private val premiumManager: PremiumPreferences,
    private val subscriptionSupportedVersionGetRequest: GetSupportedVersionsUseCase,
    private val userSubscriptionGetRequest: GetUserSubscriptionUseCase,
    @Named("appVersionCode") private val appVersionCode: Long,
) : suspend (Boolean) -> PremiumUserSubscriptionResponse {

    /**
     * @param forceRefresh Boolean value to determine if we should fetch fresh data.
     * @return PremiumUserSubscriptionResponse as subscription status.
     */
    override suspend operator fun invoke(forceRefresh: Boolean): PremiumUserSubscriptionResponse {
        if (!forceRefresh && premiumManager.subscription.isNotEmpty()) {
            try {
                return Json.decodeFromString(
                    PremiumUserSubscriptionResponse.serializer(),
                    premiumManager.subscription
                )
            } catch (expected: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; any other decode failure
                // falls through to a fresh network fetch.
                throw  expected
            } catch (ignored: Exception) {
                // Do nothing here.
            }
        }

        val supportedVersion = subscriptionSupportedVersionGetRequest().android.toLong()
        // For example, a supported version of 120 with appVersionCode 118 throws before any
        // subscription request is made.
        if(supportedVersion > appVersionCode) {
            throw SubscriptionUnsupportedVersionException()
        }

        val subscription = userSubscriptionGetRequest()

        premiumManager.subscription = Json.encodeToString(
            PremiumUserSubscriptionResponse.serializer(),
            subscription
        )
        return subscription
    }

}
