/*
 * Reads the enableCreation flag out of the ad configuration.
 */
package works.jubilee.timetree.repository.ad

internal object CreationEnabledSelector : (AdConfigs) -> Boolean by { it.enableCreation }
