/*
 * Lifecycle state reported for a subscription, read from upper snake case strings that each equal
 * the entry's value.
 */
package features.premium.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.SubscriptionPlatformStatus")
enum class SubscriptionPlatformStatus(val value: String) {
    /**
     * Undefined matches only the literal string UNDEFINED; the enum itself maps no unlisted string
     * onto it.
     */
    @SerialName("UNDEFINED") Undefined("UNDEFINED"),
    @SerialName("ACTIVE") Active("ACTIVE"),
    @SerialName("EXPIRED") Expired("EXPIRED"),
    @SerialName("IN_GRACE_PERIOD") InGracePeriod("IN_GRACE_PERIOD"),
    @SerialName("ON_HOLD") OnHold("ON_HOLD"),
    @SerialName("CANCELLED") Cancelled("CANCELLED"),
    @SerialName("PAUSED") Paused("PAUSED"),
    @SerialName("BILLING_RETRY") BillingRetry("BILLING_RETRY"),
}
