/*
 * Initializes the Statsig client for the current user, acting as a suspending function that
 * returns the client or null. Each invocation checks for a user id and whether that user may be
 * logged, then initializes on a one-at-a-time IO dispatcher before returning the client; start
 * also logs a session start.
 */
package works.jubilee.timetree.eventlogger

import android.app.Application
import app.buildconfig.BuildSettings
import com.statsig.androidsdk.Statsig
import com.statsig.androidsdk.StatsigOptions
import com.statsig.androidsdk.Tier
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

@Singleton
class StatsigInitializer @Inject constructor(
    private val application: Application,
    statSigClient: Provider<Statsig>,
    private val buildConfigFields: BuildSettings,
    private val userIdProvider: EventLogger.UserIdProvider,
    private val statSigProperties: StatsigEventLogger.StatsigProperties,
    private val loggerUserPropertiesProvider: SuspendEventLogHandler,
    private val statSigLoggableUser: StatsigEventLogger.StatsigClientSupplier,
) : suspend () -> Statsig? {
    private val statSig = lazy(statSigClient)

    // Single-threaded view of IO so initializations never run concurrently.
    private val singleDispatcher = Dispatchers.IO.limitedParallelism(1)

    private val statsig
        get() = statSig.value

    private suspend fun initStatsig(userId: Long) {
        // Every successful invoke reaches this, so initialize runs again on each call rather than
        // only once.
        withContext(singleDispatcher) {
            statsig.initialize(
                application,
                buildConfigFields.statSigApiKey,
                buildStatsigUser(
                    isDebug = buildConfigFields.isDebug,
                    userId = userId,
                    statSigProperties = statSigProperties,
                    properties = loggerUserPropertiesProvider() ?: emptyMap(),
                ),
                StatsigOptions().apply {
                    // Only debug builds switch to the staging tier; other builds keep the default
                    // options.
                    if (buildConfigFields.isDebug) {
                        setTier(Tier.STAGING)
                    }
                },
            )
        }
    }

    suspend fun start() {
        // Nothing is logged when invoke returns null, meaning there is no user id or the user is
        // not loggable.
        invoke()?.startTracking()
    }

    override suspend fun invoke(): Statsig? {
        // A missing user id ends early with null, before the client is resolved or initialized.
        val userId = userIdProvider()
            ?: return null
        if (!statSigLoggableUser(userId)) {
            return null
        }
        initStatsig(userId)
        return statsig
    }
}
