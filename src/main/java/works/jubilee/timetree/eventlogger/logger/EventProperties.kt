/*
 * Builds each event's log-ready property map from its params; a repeated key keeps its last value,
 * as mapOf does.
 */
package works.jubilee.timetree.eventlogger.logger

import works.jubilee.timetree.eventlogger.AnalyticsEvent

internal val AnalyticsEvent.properties: Map<String, Any>
    get() = mapOf(*params.map { it.first to it.second.toLogValue() }.toTypedArray())

/**
 * Unwraps EventValue, converts list elements recursively and turns Booleans into "yes"/"no", e.g.
 * listOf(true, null) becomes ["yes", null].
 */
internal fun Any.toLogValue(): Any {
    return when (val property = this) {
        is List<*> -> property.map { it?.toLogValue() }
        is AnalyticsEvent.EventValue -> property.value
        is Boolean -> if (property) "yes" else "no"
        else -> property
    }
}
