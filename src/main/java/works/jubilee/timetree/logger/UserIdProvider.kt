/*
 * Gives the analytics logger the stored local user's id on each call, or null when no local user
 * exists.
 */
package works.jubilee.timetree.logger

import app.analytics.EventLogger
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

@Singleton
public final class UserIdProvider @Inject constructor(private val localUserRepository: Provider<LocalUserRepositoryImpl>) : EventLogger.ValueSupplier {
    override fun invoke(): Long? {
        // The repository is fetched through the Provider at every call rather than once at
        // construction.
        return localUserRepository.get().getUser()?.getId()
    }
}
