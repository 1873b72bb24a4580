/*
 * Builds an event's property map from its parameter pairs, normalizing each value.
 */
package analytics

import app.analytics.AnalyticsEvent

internal object EventPropertyMapper {

    private fun normalizeValue(value: Any?): Any? {
        return when (value) {
            is List<*> -> {
                value.map { element -> element?.let { normalizeValue(it) } }
            }
            is AnalyticsEvent.EventValue -> {
                value.value
            }
            is Boolean -> {
                // Booleans become strings: a param ("paid", true) maps to "yes".
                if (value) "yes" else "no"
            }
            else -> value
        }
    }

    /**
     * Duplicate keys keep the last pair's value, as mapOf does.
     */
    fun getProperties(eventType: AnalyticsEvent): Map<String, Any?> = eventType._params
        .map { Pair(it.first, normalizeValue(it.second)) }.toTypedArray().let { mapOf(*it) }
}
