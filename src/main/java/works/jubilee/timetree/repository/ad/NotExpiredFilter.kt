/*
 * True while the ad configuration is not expired.
 */
package works.jubilee.timetree.repository.ad

internal object NotExpiredFilter : (AdConfigs) -> Boolean by { !it.isExpired }
