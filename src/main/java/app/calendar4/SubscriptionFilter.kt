package app.calendar4

import app.calendar4.Serializers.TargetSubscriptionStatusSerializer
import app.serialization.Serializable2
import kotlinx.serialization.KSerializer

@Serializable2(with = TargetSubscriptionStatusSerializer::class)
public enum class SubscriptionFilter(public val value: String) {
    All("all"),
    Subscriber("subscriber"),
    NonSubscriber("non-subscriber");

    public companion object {
        /**
         * Returns null unless the string matches a value exactly, so "Non-Subscriber" or "all "
         * give null.
         */
        public fun get(value: String): SubscriptionFilter? {
            return SubscriptionFilter.entries.find { it.value == value }
        }

        /**
         * Returns the same serializer named in the annotation above.
         */
        public fun serializer(): KSerializer<SubscriptionFilter> {
            return TargetSubscriptionStatusSerializer
        }
    }
}
