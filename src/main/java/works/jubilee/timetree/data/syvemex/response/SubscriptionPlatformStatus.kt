/*
 * Decodes upper-case platform subscription states into enum constants, and each value repeats its
 * serial name.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPlatformStatus(val value: String) {

    /**
     * Undefined is decoded only when the payload carries the literal string UNDEFINED.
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
