/*
 * Sends events that implement StatsigEvent to the Statsig client and pushes user properties to it.
 * Logging runs on the application scope with the default dispatcher, and failures other than
 * cancellation go to Crashlytics instead of propagating. Property updates need both a client and a
 * user id.
 */
package works.jubilee.timetree.eventlogger.logger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.buildconfig.EnvironmentConfig
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogHandler
import works.jubilee.timetree.eventlogger.EventLogger.UserIdProvider
import works.jubilee.timetree.eventlogger.PropertyKeyFilter
import works.jubilee.timetree.eventlogger.StatsigInitializer
import works.jubilee.timetree.eventlogger.updateProperties

@Singleton
public class StatsigEventLogger @Inject constructor(
    private val statSigClientProvider: StatsigInitializer,
    private val userIdProvider: UserIdProvider,
    private val statSigProperties: StatsigProperties,
    private val environmentConfig: EnvironmentConfig,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val firebaseCrashlytics: Provider<FirebaseCrashlytics>,
    private val applicationScope: Provider<CoroutineScope>,
) : EventLogger {
    /**
     * Marker type selecting which events onLog sends.
     */
    public interface StatsigEvent

    public interface StatsigClientSupplier : EventLogHandler

    /**
     * Key filter that also supplies a Locale; the whole instance is passed to updateProperties.
     */
    public interface StatsigProperties : PropertyKeyFilter {
        public fun getLocale(): Locale
    }

    public override fun onLog(eventType: AnalyticsEvent) {
        if (eventType is StatsigEvent) {
            val scope = applicationScope.get()
            scope.launch(appCoroutineDispatchers.default) {
                // The try wraps the client lookup as well as the send. Cancellation is rethrown so
                // the coroutine ends as cancelled instead of being recorded as a failure.
                @Suppress("TooGenericExceptionCaught", "SwallowedException")
                try {
                    // Every value is sent as its toString, so a list of "a" and "b" arrives as
                    // "[a, b]".
                    statSigClientProvider()?.logEvent(
                        eventType.id,
                        eventType.properties
                            .mapValues { it.value.toString() },
                    )
                } catch (e: CancellationException) {
                    // explicit handle cancellation
                    throw e
                } catch (e: Exception) {
                    // The Exception is recorded and then swallowed, so it does not propagate out
                    // of the launched coroutine.
                    firebaseCrashlytics.get().recordException(e)
                }
            }
        }
    }

    public suspend fun updateProperties(properties: Map<String, Any>) {
        // If either the client or the user id is null, nothing is updated and no error is raised.
        statSigClientProvider()?.let { client ->
            userIdProvider()?.let {
                client.updateProperties(
                    isDebug = environmentConfig.isDebuggable,
                    userId = it,
                    properties = properties,
                    statSigProperties = statSigProperties,
                )
            }
        }
    }
}
