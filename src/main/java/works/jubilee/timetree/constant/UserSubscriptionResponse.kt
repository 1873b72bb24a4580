/*
 * Carries a user's id, uuid, trial-used flag and optional current subscription, bound to
 * snake_case JSON keys for a generated adapter.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSubscriptionResponse(
    @Json(name = "user_id")
    val userId: Long,
    @Json(name = "uuid")
    val uuid: String,
    @Json(name = "trial_used")
    val trialUsed: Boolean,
    @Json(name = "current_subscription")
    val currentSubscription: CurrentSubscriptionResponse?,
)
