/*
 * Holds a user's current subscription decoded with kotlinx.serialization, mapping each snake_case
 * JSON key to a property.
 */
package premium.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four nullable fields have no defaults, so under default Json settings their keys must be
 * present even when the value is null.
 */
@Serializable
@SerialName("com.example.premium.domain.api.response.CurrentSubscriptionResponse")
data class CurrentSubscriptionResponse(
    @SerialName("subscription_token")
    val subscriptionToken: String,
    @SerialName("plan")
    val plan: SubscriptionPlan,
    @SerialName("status")
    val status: SubscriptionStatus,
    @SerialName("platform")
    val platform: SubscriptionPlatform,
    @SerialName("platform_status")
    val platformStatus: SubscriptionPlatformStatus,
    @SerialName("in_trial")
    val inTrial: Boolean?,
    @SerialName("auto_renewal")
    val autoRenewal: Boolean?,
    @SerialName("cancelled")
    val cancelled: Boolean?,
    @SerialName("expire_at")
    val expireAt: Long?
)
