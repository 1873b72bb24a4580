/*
 * Maps subscription states to integer codes in both directions for Moshi, through the companion's
 * @FromJson and @ToJson functions.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The status of a subscription.
 */
public enum class SubscriptionStatus(
    public val value: Int
) {
    Undefined(-1),
    InReview(0),
    Subscribed(1),
    InGracePeriod(2),
    OnHold(3),
    Paused(4);

    @Suppress("unused")
    companion object {
        /**
         * A code with no matching entry, such as 5, throws; -1 yields Undefined.
         */
        @FromJson
        fun get(status: Int): SubscriptionStatus =
            values().find { it.value == status } ?: throw IllegalArgumentException()

        @ToJson
        fun toJson(status: SubscriptionStatus): Int = status.value
    }
}
