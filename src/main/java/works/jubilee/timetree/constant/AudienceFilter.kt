/*
 * Maps each audience filter to its wire string; AudienceFilterSerializer handles serialization,
 * and get(value) returns the exact-match entry or null.
 */
package works.jubilee.timetree.constant

import serializer.AudienceFilterSerializer

@kotlinx.serialization.Serializable(with = AudienceFilterSerializer::class)
enum class AudienceFilter(val value: String) {
    All("all"),
    Subscriber("subscriber"),
    NonSubscriber("non-subscriber");

    companion object {
        operator fun get(value: String): AudienceFilter? {
            return AudienceFilter.entries.find { it.value == value }
        }
    }
}
