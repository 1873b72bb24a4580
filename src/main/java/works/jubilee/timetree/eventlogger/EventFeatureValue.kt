/*
 * Enum of feature names used as logging parameter values, with a lookup from a raw string.
 */
package works.jubilee.timetree.eventlogger

enum class EventFeatureValue(override var value: String) : Event.ParamValue {
    General("general"),
    FileAttachment("file_attachment"),
    EventPin("event_pin"),
    Vertical("vertical"),
    AdsFree("ads_free"),
    DynamicValueIfNotMatched("");

    companion object {
        @JvmStatic
        fun get(value: String): EventFeatureValue {
            val e = EventFeatureValue.entries.firstOrNull { it.value == value }
                ?: DynamicValueIfNotMatched.apply { this.value = value }

            return e
        }
    }
}
