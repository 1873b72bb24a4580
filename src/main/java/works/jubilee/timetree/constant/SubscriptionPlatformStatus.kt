/*
 * Maps a platform's subscription state to and from upper-case JSON strings, with one entry for
 * each value it accepts.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionPlatformStatus(val value: String) {
    Undefined("UNDEFINED"),
    Active("ACTIVE"),
    Expired("EXPIRED"),
    InGracePeriod("IN_GRACE_PERIOD"),
    OnHold("ON_HOLD"),
    Cancelled("CANCELLED"),
    Paused("PAUSED"),
    ;

    companion object {
        @FromJson
        fun get(platformStatus: String): SubscriptionPlatformStatus {
            // The match is exact and case-sensitive, so a value like "active" finds no entry and
            // throws instead of falling back to Undefined.
            return entries.find { it.value == platformStatus } ?: throw IllegalArgumentException()
        }

        @ToJson
        fun toJson(platformStatus: SubscriptionPlatformStatus): String {
            return platformStatus.value
        }
    }
}
