/*
 * Holds the current subscription as kotlinx.serialization decodes it, mapping snake_case keys to
 * properties through SerialName.
 */
package features.premium.response

import kotlinx.serialization.SerialName
import premium.api.response.SubscriptionStatus
import kotlinx.serialization.Serializable

/**
 * Nullable properties have no defaults, so by default each key must still be present, even when
 * its value is null.
 */
@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.CurrentSubscriptionResponse")
data class CurrentSubscriptionResponse(
    @SerialName("subscription_token")
    val subscriptionToken: String,
    val plan: SubscriptionPlan,
    val status: SubscriptionStatus,
    val platform: SubscriptionPlatform,
    @SerialName("platform_status")
    val platformStatus: SubscriptionPlatformStatus,
    @SerialName("in_trial")
    val inTrial: Boolean?,
    @SerialName("auto_renewal")
    val autoRenewal: Boolean?,
    val cancelled: Boolean?,
    @SerialName("expire_at")
    val expireAt: Long?,
)
