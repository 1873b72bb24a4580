/*
 * Holds one user's subscription data; the user id, uuid and trial flag are non-null, while the
 * current subscription may be absent.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
internal data class UserSubscriptionResponse(
  @Json(name = "user_id") val userId: Long,
  @Json(name = "uuid") val uuid: String,
  @Json(name = "trial_used") val trialUsed: Boolean,
  @Json(name = "current_subscription") val currentSubscription: CurrentSubscriptionResponse?
)
