/*
 * Posts a PremiumNps survey answer as JSON to the premium feedback endpoint. The class is itself a
 * suspend function taking a PremiumNps, so callers invoke the instance directly. invoke builds an
 * ApiRequest from the score, reason, retention day and two selection lists, then sends it through
 * NetworkRequester with Unit as the expected result.
 */
package subscription.net

import api.endpoints.PremiumNetworkModule
import javax.inject.Inject
import kotlin.reflect.typeOf
import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.domain.subscription.PremiumNps

class PremiumNpsSubmitter @Inject constructor(
    private val endpoint: PremiumNetworkModule,
    private val networkRequester: NetworkRequester
) : suspend (PremiumNps) -> Unit {
    private fun buildPremiumNpsRequest(premiumNps: PremiumNps): ApiRequest =
        ApiRequest.request(
            requestEndpoint = endpoint.postPremiumNpsFeedBacks,
            bodyBuilder = JsonBodyBuilder(
                JSONObject().apply {
                    put("nps_score", premiumNps.score)
                    put("nps_reason", premiumNps.reason)
                    put("retention_day", premiumNps.retentionDay)
                    // Only the id of each selected item is sent, collected into a JSON array, so
                    // an empty selection becomes [].
                    put("favorite_features", JSONArray(premiumNps.favoriteFeatures.map { it.id }))
                    put("subscribe_reasons", JSONArray(premiumNps.subscribeReasons.map { it.id }))
                },
            ),
        )

    override suspend operator fun invoke(
        premiumNps: PremiumNps
    ): Unit = networkRequester.request(
        buildPremiumNpsRequest(premiumNps),
        null,
        typeOf<Unit>(),
    )
}
