/*
 * Sets up a shared Amplitude client once a loggable user is known, and exposes it as a suspend
 * function that returns the client or null. invoke resolves the user id and checks that the user
 * may be logged. Only the first call that passes both checks runs the one-time setup, using that
 * call's user id. start calls invoke and turns on session events when a client comes back.
 */
package works.jubilee.timetree.eventlogger

import com.amplitude.api.AmplitudeClient
import com.amplitude.api.TrackingOptions
import android.app.Application
import android.util.Log
import app.buildconfig.BuildSettings
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeClientSupplier
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger.AmplitudeProperties

@Singleton
class AmplitudeInitializer @Inject constructor(
    private val application: Application,
    private val amplitudeClient: AmplitudeClient,
    private val buildConfigFields: BuildSettings,
    private val userIdProvider: EventLogger.UserIdProvider,
    private val amplitudeProperties: AmplitudeProperties,
    private val loggerUserPropertiesProvider: SuspendEventLogHandler,
    private val amplitudeLoggableUser: AmplitudeClientSupplier,
) : suspend () -> AmplitudeClient? {

    /**
     * Flips to true once, before setup runs, and is never reset, so setup happens at most once per
     * instance.
     */
    private val isInit = AtomicBoolean(false)

    private suspend fun initAmplitude(userId: Long) {
        if (buildConfigFields.isDebug) {
            amplitudeClient.setLogLevel(Log.DEBUG)
        }

        // IP address and latitude/longitude are excluded from what the client tracks.
        amplitudeClient.setTrackingOptions(TrackingOptions()
            .disableIpAddress()
            .disableLatLng())

        amplitudeClient.initialize(application, buildConfigFields.amplitudeApiKey, userId.toString())
            .enableForegroundTracking(application)

        // User properties are pushed only when the handler returns a non-null map, and
        // updateProperties sends only keys listed in amplitudeProperties.
        loggerUserPropertiesProvider()?.let {
            amplitudeClient.updateProperties(amplitudeProperties, it)
        }
    }

    suspend fun start() {
        // A null client (no user id or a non-loggable user) means session tracking is never
        // enabled.
        invoke()?.trackSessionEvents(true)
    }

    // Returns the client only for a loggable user, initializing it once on first use.
    override suspend fun invoke(): AmplitudeClient? {
        // Returning before the flag check leaves it false, so a later call with a user id can
        // still initialize.
        val userId = userIdProvider() ?: return null
        if (!amplitudeLoggableUser(userId)) {
            return null
        }

        // compareAndSet lets exactly one caller run setup; later callers, even for another user
        // id, get the client as first configured.
        if (isInit.compareAndSet(false, true)) {
            initAmplitude(userId)
        }

        return amplitudeClient
    }
}
