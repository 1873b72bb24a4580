/*
 * Sends one PremiumNps feedback to the premium NPS endpoint as a JSON body, through a suspend
 * function type that callers invoke directly. buildRequest copies the score, reason and retention
 * day as they are. NetworkRequester performs the call with Unit as the result type.
 */
package app.subscription.api

import api.endpoints.PremiumNetworkModule
import javax.inject.Inject
import org.json.JSONArray
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.domain.subscription.PremiumNps
import kotlin.reflect.typeOf

class SendPremiumNpsUseCase @Inject constructor(
    private val endpoint: PremiumNetworkModule,
    private val networkRequester: NetworkRequester
) : suspend (PremiumNps) -> Unit {
    override suspend operator fun invoke(premiumNps: PremiumNps): Unit =
        networkRequester.request(buildRequest(premiumNps), null, typeOf<Unit>())

    private fun buildRequest(premiumNps: PremiumNps): ApiRequest {
        return ApiRequest.request(
            endpoint.postPremiumNpsFeedBacks,
            bodyBuilder = RequestBodyProvider.asJsonFrom(
                "nps_score" to premiumNps.score,
                "nps_reason" to premiumNps.reason,
                "retention_day" to premiumNps.retentionDay,
                "favorite_features" to JSONArray(premiumNps.favoriteFeatures.map { it.id }),
                "subscribe_reasons" to JSONArray(premiumNps.subscribeReasons.map { it.id })
            )
        )
    }
}
