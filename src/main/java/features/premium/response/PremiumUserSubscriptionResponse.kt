/*
 * Top-level payload holding one user's subscription; the user_subscription key has no default, so
 * it must appear, though possibly as null.
 */
package features.premium.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.PremiumUserSubscriptionResponse")
data class PremiumUserSubscriptionResponse(
    @SerialName("user_subscription") val userSubscription: UserSubscriptionResponse?
)
