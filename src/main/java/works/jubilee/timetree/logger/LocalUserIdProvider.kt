/*
 * Supplies the event logger's user-id callback with the stored local user's id, getting the
 * repository from its Provider on every call; null when no user is stored.
 */
package works.jubilee.timetree.logger

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
class LocalUserIdProvider @Inject constructor(
    private val localUserRepository: Provider<LocalUserRepositoryImpl>
) : EventLogger.UserIdProvider {
    override fun invoke(): Long? = localUserRepository.get().getUser()?.id
}
