/*
 * Per-user subscription record with both identifiers, whether the trial was used, and an optional
 * current subscription.
 */
package features.premium.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.UserSubscriptionResponse")
data class UserSubscriptionResponse(
    @SerialName("user_id") val userId: Long,
    val uuid: String,
    @SerialName("trial_used") val trialUsed: Boolean,
    @SerialName("current_subscription") val currentSubscription: CurrentSubscriptionResponse?
)
