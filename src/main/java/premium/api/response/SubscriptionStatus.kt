/*
 * Decodes the app's subscription status codes, sent as strings "-1" through "4", into entries
 * whose value holds the Int.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class SubscriptionStatus(val value: Int) {
    /**
     * Because value is the ordinal minus one (Subscribed has ordinal 2 and value 1), use value,
     * not ordinal, for the code.
     */
    @SerialName("-1")
    Undefined(-1),
    @SerialName("0")
    InReview(0),
    @SerialName("1")
    Subscribed(1),
    @SerialName("2")
    InGracePeriod(2),
    @SerialName("3")
    OnHold(3),
    @SerialName("4")
    Paused(4)
}
