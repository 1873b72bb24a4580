/*
 * Fetches the current user properties from a freshly provided collector and checks login state,
 * logging and returning early when no user id is available or the collected properties are empty.
 */
package works.jubilee.timetree.domain

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.eventlogger.EventLogger.UserIdProvider
import works.jubilee.timetree.logger.UserPropertiesCollector
import timber.log.Timber

/**
 * [UserPropertiesCollector]からユーザープロパティを取得する
 */
@Singleton
class LoggerUserPropertiesUpdater @Inject constructor(
    private val userIdProvider: UserIdProvider,
    private val loggerUserPropertiesProvider: Provider<UserPropertiesCollector>,
) : suspend () -> Unit {
    private val logger = Timber.tag("UpdateLoggerUserProperties")
    override suspend fun invoke() {
        // Provider.get() obtains the collector, and the second call invokes it.
        val userProperties = loggerUserPropertiesProvider.get()()
        if (userIdProvider() == null || userProperties.isEmpty()) {
            logger.d("user is not logged in")
            return
        }
    }
}
