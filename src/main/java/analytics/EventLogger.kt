/*
 * Contract for analytics sinks that each receive an event to log.
 */
package analytics

import app.analytics.AnalyticsEvent

interface EventLogger {

    fun onLog(eventType: AnalyticsEvent)
}
