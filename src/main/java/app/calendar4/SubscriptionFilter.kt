/*
 * Enumerates subscription filters, each with a string value, and finds a filter by that value.
 */
package app.calendar4

import app.serialization.TargetSubscriptionStatusSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.KSerializer

@Serializable(with = TargetSubscriptionStatusSerializer::class)
public enum class SubscriptionFilter(public val value: String) {
    All("all"),
    Subscriber("subscriber"),
    NonSubscriber("non-subscriber");

    public companion object {
        /**
         * The match is exact and case-sensitive, so "All" matches nothing and gives null.
         */
        public fun get(value: String): SubscriptionFilter? {
            return SubscriptionFilter.entries.find { it.value == value }
        }
    }
}
