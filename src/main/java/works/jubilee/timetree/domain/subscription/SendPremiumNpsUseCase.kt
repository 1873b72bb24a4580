/*
 * Submits a premium NPS response, then records locally that one more was sent and stores its
 * subscribe reasons as a JSON array string.
 */
package works.jubilee.timetree.domain.subscription

import app.json.toJSONArray
import subscription.net.PremiumNpsSubmitter
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import javax.inject.Inject

class SendPremiumNpsUseCase @Inject constructor(
    private val premiumManager: SubscriptionPreferences,
    private val premiumNpsPostRequest: PremiumNpsSubmitter,
) : suspend (PremiumNps) -> Unit {

    override suspend operator fun invoke(premiumNps: PremiumNps) {
        // If this submit call throws, the send count and stored reasons are left unchanged.
        premiumNpsPostRequest(premiumNps)
        premiumManager.premiumNpsSendCount++
        premiumManager.subscribeReasons = premiumNps.subscribeReasons.toJSONArray().toString()
    }
}
