/*
 * Forwards analytics events that implement AmplitudeEvent to the client returned by
 * AmplitudeInitializer, and pushes property maps to that same client. Logging is fire-and-forget
 * on the application scope with the default dispatcher, while property updates run as a suspend
 * call. Both quietly do nothing when no client is returned.
 */
package works.jubilee.timetree.eventlogger.logger

import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.eventlogger.AmplitudeInitializer
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogHandler
import works.jubilee.timetree.eventlogger.PropertyKeyFilter
import works.jubilee.timetree.eventlogger.updateProperties

@Singleton
public class AmplitudeEventLogger @Inject constructor(
    private val amplitudeClientProvider: AmplitudeInitializer,
    private val amplitudeProperties: AmplitudeProperties,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val applicationScope: Provider<CoroutineScope>,
) : EventLogger {
    /**
     * Marker type: onLog sends only events that implement it and ignores all others.
     */
    public interface AmplitudeEvent

    public interface AmplitudeClientSupplier : EventLogHandler

    public interface AmplitudeProperties : PropertyKeyFilter

    public override fun onLog(eventType: AnalyticsEvent) {
        if (eventType is AmplitudeEvent) {
            val scope = applicationScope.get()
            // Launching here lets onLog return at once; the client lookup and the send happen
            // later, off the caller's thread.
            scope.launch(appCoroutineDispatchers.default) {
                // An event with no params is sent with null rather than an empty JSONObject.
                amplitudeClientProvider()?.logEvent(
                    eventType.id,
                    eventType.properties
                        .takeIf { it.isNotEmpty() }
                        ?.let { JSONObject(it) },
                )
            }
        }
    }

    public suspend fun updateProperties(properties: Map<String, Any>) {
        // The AmplitudeProperties filter is handed over together with the map; nothing happens
        // when no client is returned.
        amplitudeClientProvider()?.updateProperties(
            amplitudeProperties,
            properties,
        )
    }
}
