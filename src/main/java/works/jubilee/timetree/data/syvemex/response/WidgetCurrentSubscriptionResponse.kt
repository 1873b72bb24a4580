/*
 * Decodes a subscription record from JSON with kotlinx.serialization, mapping its snake_case keys
 * onto the Kotlin properties.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * With no default values, every key must be present, though the nullable ones may hold null; the
 * Instant fields need a contextual serializer registered in the Json module.
 */
@Serializable
data class WidgetCurrentSubscriptionResponse(
    @SerialName("subscription_token") val subscriptionToken: String,
    @SerialName("product_id") val productId: String,
    val status: SubscriptionStatus,
    val platform: SubscriptionPlatform,
    @SerialName("platform_status") val platformStatus: SubscriptionPlatformStatus,
    @SerialName("in_trial") val inTrial: Boolean?,
    @SerialName("auto_renewal") val autoRenewal: Boolean?,
    val cancelled: Boolean?,
    @SerialName("subscribe_at") val subscribeAt: @Contextual Instant?,
    @SerialName("expire_at") val expireAt: @Contextual Instant?,
)
