/*
 * Maps subscription states to integer codes from -1 to 4 and converts between them for Moshi.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionStatus(
    val value: Int,
) {
    Undefined(-1),
    InReview(0),
    Subscribed(1),
    InGracePeriod(2),
    OnHold(3),
    Paused(4),
    ;

    companion object {
        /**
         * Any code outside -1 to 4 throws IllegalArgumentException, so parsing fails instead of
         * falling back to Undefined.
         */
        @FromJson
        fun get(value: Int): SubscriptionStatus =
            values().find { it.value == value } ?: throw IllegalArgumentException()

        @ToJson
        fun toJson(status: SubscriptionStatus): Int = status.value
    }
}
