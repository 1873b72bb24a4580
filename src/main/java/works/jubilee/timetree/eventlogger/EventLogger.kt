/*
 * Fans each analytics event out to four backend loggers and, in debuggable builds, writes one
 * debug line naming the backends the event's type targets. Every logger's onLog receives every
 * event; the type checks here only shape the log text. The constructor stores itself in a static
 * field, so the deprecated static log forwards to the most recently constructed instance. Calls
 * made before any instance exists are dropped with a warning.
 */
package works.jubilee.timetree.eventlogger

import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeEvent
import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger
import works.jubilee.timetree.eventlogger.logger.AppsFlyerEventLogger.AppsFlyerEvent
import works.jubilee.timetree.eventlogger.logger.properties
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger
import works.jubilee.timetree.eventlogger.logger.FirebaseEventLogger.FirebaseEvent
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger.StatsigEvent

@Singleton
class EventLogger @Inject constructor(
    amplitudeLogger: AmplitudeEventLogger,
    firebaseLogger: FirebaseEventLogger,
    appsFlyerLogger: AppsFlyerEventLogger,
    statSigLogger: StatsigEventLogger,
    environmentConfig: EnvironmentConfig,
) {

    /**
     * Read from the config once, on first access, then cached.
     */
    val debugLogEnabled by lazy { environmentConfig.isDebuggable }

    /**
     * Events are dispatched in this order.
     */
    private val loggers = listOf(amplitudeLogger, firebaseLogger, appsFlyerLogger, statSigLogger)

    init {
        instance = this
    }

    fun logEvent(eventType: AnalyticsEvent) {
        // No filtering happens here; each logger's onLog decides whether an event applies to it.
        loggers.forEach { it.onLog(eventType) }
        if (debugLogEnabled) {
            // Example: an event implementing both AmplitudeEvent and FirebaseEvent logs
            // "targetLoggers: Amplitude,Firebase", and an event implementing none logs "None".
            val targetLoggers = mutableListOf<String>()
            if (eventType is AmplitudeEvent) targetLoggers.add("Amplitude")
            if (eventType is FirebaseEvent) targetLoggers.add("Firebase")
            if (eventType is AppsFlyerEvent) targetLoggers.add("AppsFlyer")
            if (eventType is StatsigEvent) targetLoggers.add("Statsig")
            if (targetLoggers.isEmpty()) targetLoggers.add("None")

            Timber.tag(TAG).d("eventType: ${eventType.id}, " +
                "properties: ${eventType.properties}, " +
                "targetLoggers: ${targetLoggers.joinToString(",")}")
        }
    }

    /**
     * Gives the current user's id or null; AmplitudeInitializer returns no client when this is
     * null.
     */
    interface UserIdProvider : () -> Long?

    companion object {
        const val TAG = "EventLogger"

        /**
         * Assigned in init and replaced by each new instance.
         */
        private var instance: EventLogger? = null

        @Deprecated("Use injected class instead", ReplaceWith("eventLogger.logEvent"))
        @JvmStatic
        fun log(eventType: AnalyticsEvent) {
            // Events are not queued: anything logged before construction is lost after the
            // warning.
            if (instance != null) {
                instance?.logEvent(eventType)
            } else {
                Timber.w("Call to log before EventLogger was initialized!")
            }
        }
    }
}
