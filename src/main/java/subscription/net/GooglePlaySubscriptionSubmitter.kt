/*
 * Sends a Google Play subscription purchase to the subscription API as a JSON POST. The class is
 * itself a suspend function of token, plan and subscription time, so callers invoke the instance
 * directly. invoke builds the request body and hands it to NetworkRequester, expecting no result.
 */
package subscription.net

import endpoints.SubscriptionApiUrls
import javax.inject.Inject
import kotlin.reflect.typeOf
import org.json.JSONObject
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.PostRequestData

class GooglePlaySubscriptionSubmitter @Inject constructor(
    private val endpoint: SubscriptionApiUrls,
    private val networkRequester: NetworkRequester
) : suspend (String, Int, Long) -> Unit {
    private fun buildGooglePlayRequest(purchaseToken: String, plan: Int, subscribedAt: Long): PostRequestData =
        PostRequestData(
            endpoint = endpoint.postUserSubscriptionGooglePlay,
            body = JsonBodyBuilder(
                JSONObject().apply {
                    // The values are written unchanged under snake_case keys, so subscribed_at
                    // carries whatever Long the caller passes.
                    put("purchase_token", purchaseToken)
                    put("plan", plan)
                    put("subscribed_at", subscribedAt)
                },
            ),
        )

    /**
     * Null is passed as the second argument, and Unit is the expected result type, so the call
     * returns nothing.
     */
    override suspend operator fun invoke(
        purchaseToken: String,
        plan: Int,
        subscribedAt: Long
    ): Unit = networkRequester.request(
        buildGooglePlayRequest(purchaseToken, plan, subscribedAt),
        null,
        typeOf<Unit>(),
    )
}
