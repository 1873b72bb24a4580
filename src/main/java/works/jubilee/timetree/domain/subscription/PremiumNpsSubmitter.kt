/*
 * Submits a Premium NPS answer by posting it through the injected request, then raising the stored
 * send count and saving the subscribe reasons as a JSON array string in PremiumManager.
 */
package works.jubilee.timetree.domain.subscription

import javax.inject.Inject
import app.json.toJSONArray
import premiumnps.PremiumNpsPostRequest
import works.jubilee.timetree.premium.domain.PremiumManager

/**
 * Use case that posts a Premium NPS response and records the answer locally.
 */
class PremiumNpsSubmitter @Inject constructor(
    private val premiumManager: PremiumManager,
    private val premiumNpsPostRequest: PremiumNpsPostRequest
) : suspend (PremiumNps) -> Unit {

    override suspend fun invoke(premiumNps: PremiumNps) {
        premiumNpsPostRequest(premiumNps)
        // These updates run only after the post returns normally, so a post that throws leaves the
        // count and reasons unchanged.
        premiumManager.premiumNpsSendCount += 1
        premiumManager.subscribeReasons = premiumNps.subscribeReasons.toJSONArray().toString()
    }
}
