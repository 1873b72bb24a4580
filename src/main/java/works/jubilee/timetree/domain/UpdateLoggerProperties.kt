/*
 * Singleton suspend function that pushes the current user properties to both the Amplitude and
 * Statsig loggers.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.eventlogger.SuspendEventLogHandler
import works.jubilee.timetree.eventlogger.logger.AmplitudeEventLogger
import works.jubilee.timetree.eventlogger.logger.StatsigEventLogger

@Singleton
class UpdateLoggerProperties @Inject constructor(
  private val amplitudeLogger: AmplitudeEventLogger,
  private val statSigLogger: StatsigEventLogger,
  private val loggerUserPropertiesProvider: Provider<SuspendEventLogHandler>,
) : suspend () -> Unit {
  override suspend fun invoke() {
    // A handler is taken from the Provider on each call; when it returns null, neither logger is
    // updated.
    val userProperties = loggerUserPropertiesProvider.get().invoke()
    if (userProperties == null) {
      return
    }

    amplitudeLogger.updateProperties(userProperties)
    statSigLogger.updateProperties(userProperties)
  }
}
