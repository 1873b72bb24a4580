/*
 * Provides an Amplitude properties filter whose membership check answers yes to every key.
 */
package works.jubilee.timetree.logger

import javax.inject.Inject
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger

class AcceptAllLogFilter @Inject constructor() : AmplitudeEventLogger.AmplitudeProperties {
    /**
     * Ignores the key entirely, so even an empty string is reported as contained.
     */
    override operator fun contains(key: String): Boolean = true
}
