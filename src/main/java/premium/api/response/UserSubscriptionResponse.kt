/*
 * Describes one user's subscription record: the numeric and string ids, whether the trial was
 * used, and an optional current subscription.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * uuid has no SerialName, so its JSON key is its property name, and currentSubscription is
 * nullable.
 */
@Serializable
data class UserSubscriptionResponse(
    @SerialName("user_id")
    val userId: Long,
    val uuid: String,
    @SerialName("trial_used")
    val trialUsed: Boolean,
    @SerialName("current_subscription")
    val currentSubscription: CurrentSubscriptionResponse?
)
