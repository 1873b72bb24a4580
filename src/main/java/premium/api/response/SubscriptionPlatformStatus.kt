/*
 * Decodes store-side subscription states from their uppercase names, and value repeats each
 * entry's serialized name as a String.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class SubscriptionPlatformStatus(val value: String) {
    /**
     * Undefined is an ordinary entry with its own name, and nothing here selects it for names
     * outside these eight.
     */
    @SerialName("UNDEFINED")
    Undefined("UNDEFINED"),
    @SerialName("ACTIVE")
    Active("ACTIVE"),
    @SerialName("EXPIRED")
    Expired("EXPIRED"),
    @SerialName("IN_GRACE_PERIOD")
    InGracePeriod("IN_GRACE_PERIOD"),
    @SerialName("ON_HOLD")
    OnHold("ON_HOLD"),
    @SerialName("CANCELLED")
    Cancelled("CANCELLED"),
    @SerialName("PAUSED")
    Paused("PAUSED"),
    @SerialName("BILLING_RETRY")
    BillingRetry("BILLING_RETRY")
}
