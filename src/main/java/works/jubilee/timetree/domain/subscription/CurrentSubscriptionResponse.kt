/*
 * Describes the user's current subscription as Moshi reads it from JSON, with each snake_case key
 * mapped to a property by a generated adapter. The trial, renewal, cancellation and expiry fields
 * are nullable, so JSON without those keys still parses.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Non-null properties have no defaults, so the generated adapter fails when any of their keys is
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class CurrentSubscriptionResponse(
    @Json(name = "subscription_token")
    val subscriptionToken: String,
    @Json(name = "plan")
    val plan: SubscriptionPlan,
    @Json(name = "status")
    val status: SubscriptionStatus,
    @Json(name = "platform")
    val platform: SubscriptionPlatform,
    @Json(name = "platform_status")
    val platformStatus: SubscriptionPlatformStatus,
    @Json(name = "in_trial")
    val inTrial: Boolean?,
    @Json(name = "auto_renewal")
    val autoRenewal: Boolean?,
    @Json(name = "cancelled")
    val cancelled: Boolean?,
    @Json(name = "expire_at")
    val expireAt: Long?
)
