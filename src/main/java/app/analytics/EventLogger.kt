/*
 * Sends each analytics event to the Firebase and AppsFlyer loggers and, in debuggable builds,
 * writes a Timber debug line naming which logger interfaces the event implements. The injected
 * singleton stores itself in a companion field while it is constructed, so the deprecated static
 * log can reach it. Calls made before construction drop the event with a warning.
 */
package app.analytics

import analytics.EventLogger as AnalyticsLogger
import analytics.AppsFlyerEventLogger
import analytics.EventPropertyMapper
import analytics.FirebaseEventLogger
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class EventLogger @Inject internal constructor(
    firebaseLogger: FirebaseEventLogger,
    appsFlyerLogger: AppsFlyerEventLogger,
    environmentConfig: AppEnvironment,
) {
    init {
        instance = this
    }

    private val loggers: List<AnalyticsLogger> = listOf(
        firebaseLogger,
        appsFlyerLogger,
    )

    /**
     * Read on the first logEvent call, then cached.
     */
    val debugLogEnabled: Boolean by lazy {
        environmentConfig.isDebuggable
    }

    fun logEvent(eventType: AnalyticsEvent) {
        // Every logger receives the event whatever its type; the type checks below affect only the
        // debug line.
        for (logger in loggers) {
            logger.onLog(eventType)
        }

        if (debugLogEnabled) {
            val targetLoggers = mutableListOf<String>()
            if (eventType is FirebaseEventLogger.FirebaseEventType) {
                targetLoggers.add("Firebase")
            }
            if (eventType is AppsFlyerEventLogger.AppsFlyerEventType) {
                targetLoggers.add("AppsFlyer")
            }
            // An event implementing neither interface is listed as "None".
            if (targetLoggers.isEmpty()) {
                targetLoggers.add("None")
            }

            Timber.tag(TAG)
                .d("eventType: ${eventType._id}, properties: ${EventPropertyMapper.getProperties(eventType)}, targetLoggers: ${targetLoggers.joinToString(",")}")
        }
    }

    interface ValueSupplier : () -> Any?

    companion object {
        private var instance: EventLogger? = null

        const val TAG = "EventLogger"

        @Deprecated(
            "Use injected class instead",
            ReplaceWith("eventLogger.logEvent"),
        )
        @JvmStatic
        fun log(eventType: AnalyticsEvent) {
            // When no instance exists yet, the event is not sent anywhere.
            instance?.logEvent(eventType) ?: Timber.w("Call to log before EventLogger was initialized!")
        }
    }
}
