/*
 * Converts the platform-reported subscription state between its uppercase string code and the enum
 * through Moshi adapter methods in the companion object.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionPlatformStatus(val value: String) {
    Undefined("UNDEFINED"),
    Active("ACTIVE"),
    Expired("EXPIRED"),
    InGracePeriod("IN_GRACE_PERIOD"),
    OnHold("ON_HOLD"),
    Cancelled("CANCELLED"),
    Paused("PAUSED");

    companion object {
        /**
         * Matching is exact and case-sensitive: "ACTIVE" gives Active, while "active" or any
         * unknown code throws IllegalArgumentException. Undefined is returned only for the literal
         * "UNDEFINED".
         */
        @FromJson
        fun get(platformStatus: String): SubscriptionPlatformStatus = SubscriptionPlatformStatus.values().firstOrNull { it.value == platformStatus }
            ?: throw IllegalArgumentException()

        @ToJson
        fun toJson(platformStatus: SubscriptionPlatformStatus): String = platformStatus.value
    }
}
