/*
 * Reads the enableDaily flag out of the ad configuration.
 */
package works.jubilee.timetree.repository.ad

internal object DailyEnabledFilter : (AdConfigs) -> Boolean by { it.enableDaily }
