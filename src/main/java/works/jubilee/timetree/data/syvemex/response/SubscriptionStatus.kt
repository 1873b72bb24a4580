/*
 * Decodes subscription states named "-1" through "6" into constants that store that number.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionStatus(val value: Int) {
    /**
     * Each ordinal equals value plus one; for example, Expired has ordinal 6 and value 5.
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
    Paused(4),

    @SerialName("5")
    Expired(5),

    @SerialName("6")
    Revoked(6)
}
