package works.jubilee.timetree.logger

import app.buildconfig.BuildSettings
import javax.inject.Inject
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

/**
 * An AmplitudeClientSupplier and StatsigClientSupplier that returns true if the build is debug
 * or if the user id modulo 10 is 1.
 */
class DebugOrSampledUserFilter @Inject constructor(private val buildConfigFields: BuildSettings) :
    AmplitudeEventLogger.AmplitudeClientSupplier,
    StatsigEventLogger.StatsigClientSupplier {

    override operator fun invoke(userId: Long?): Boolean {
        // mod, unlike %, gives a non-negative result, so -9 is sampled like 1, 11 and 21. A null
        // id is sampled only in debug builds.
        return buildConfigFields.isDebug || (userId != null && userId.mod(10) == 1)
    }
}
