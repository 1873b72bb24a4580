/*
 * Sink for analytics events; the loggers here act only on events carrying their own marker
 * interface.
 */
package works.jubilee.timetree.eventlogger.logger

import works.jubilee.timetree.eventlogger.AnalyticsEvent

public interface EventLogger {
    public fun onLog(eventType: AnalyticsEvent)
}
