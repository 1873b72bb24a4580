/*
 * Maps feature strings to entries; get returns the matching entry, or for an unknown string stores
 * it in DynamicValueIfNotMatched and returns that entry.
 */
package app.analytics

enum class EventFeature(override var value: String) : AnalyticsEvent.EventValue {
    General("general"),
    FileAttachment("file_attachment"),
    EventPin("event_pin"),
    Vertical("vertical"),
    AdsFree("ads_free"),
    DynamicValueIfNotMatched("");

    companion object {
        @JvmStatic
        fun get(value: String): EventFeature {
            val eventFeature = EventFeature.entries.firstOrNull {
                it.value == value
            }

            if (eventFeature != null) {
                return eventFeature
            }

            // This single shared entry is overwritten, so each unmatched call replaces the value
            // earlier callers received.
            DynamicValueIfNotMatched.value = value
            return DynamicValueIfNotMatched
        }
    }
}
