/*
 * Holds a subscription's current state as read from JSON. Plan, status, platform and platform
 * status must always be present, while the trial, renewal, cancellation and expiry fields may be
 * null or missing.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentSubscriptionResponse(
    @Json(name = "plan") val plan: SubscriptionPlan,
    @Json(name = "status") val status: SubscriptionStatus,
    @Json(name = "platform") val platform: SubscriptionPlatform,
    @Json(name = "platform_status") val platformStatus: SubscriptionPlatformStatus,
    @Json(name = "in_trial") val inTrial: Boolean?,
    @Json(name = "auto_renewal") val autoRenewal: Boolean?,
    @Json(name = "cancelled") val cancelled: Boolean?,
    @Json(name = "expire_at") val expireAt: Long?,
)
