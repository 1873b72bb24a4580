/*
 * Builds Statsig users keyed by the id's string form, with a base-language locale and only the
 * properties whose keys StatsigProperties contains, and adds client helpers to log a session start
 * and swap in such a user.
 */
package works.jubilee.timetree.eventlogger

import com.statsig.androidsdk.Statsig
import com.statsig.androidsdk.StatsigUser
import works.jubilee.timetree.core.core.baseLanguageTag
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

internal fun buildStatsigUser(
    isDebug: Boolean,
    userId: Long,
    statSigProperties: StatsigEventLogger.StatsigProperties,
    properties: Map<String, Any>,
) = StatsigUser(userId.toString()).apply {
    locale = statSigProperties.getLocale().baseLanguageTag
    // Debug builds put the filtered properties in custom attributes, while other builds put them
    // in private attributes instead.
    if (isDebug) {
        custom = properties.filterKeys {
            statSigProperties.contains(it)
        }
    } else {
        privateAttributes = properties.filterKeys {
            statSigProperties.contains(it)
        }
    }
}

fun Statsig.startTracking() = logEvent("session_start")

suspend fun Statsig.updateProperties(
    isDebug: Boolean,
    userId: Long,
    statSigProperties: StatsigEventLogger.StatsigProperties,
    properties: Map<String, Any>,
) {
    updateUser(
        buildStatsigUser(
            isDebug = isDebug,
            userId = userId,
            statSigProperties = statSigProperties,
            properties = properties,
        ),
    )
}
