/*
 * Wraps a decoded response whose user_subscription field may be null and otherwise holds a
 * UserSubscriptionResponse.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class PremiumUserSubscriptionResponse(
    @SerialName("user_subscription")
    val userSubscription: UserSubscriptionResponse?
)
