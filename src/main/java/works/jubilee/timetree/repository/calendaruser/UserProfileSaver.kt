/*
 * Saves a profile. It applies the requested calendar-profile flag to the stored row, sends the
 * mapped model to the remote service, and saves the server's reply locally. The caller gets the
 * model built from that reply.
 */
package works.jubilee.timetree.repository.calendaruser

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal class UserProfileSaver(
    private val repository: CalendarUserRepositoryImpl,
    private val calendarUser: CalendarUser,
    private val calendarUserDomainModel: CalendarUserDomainModel.RealUser
) {

    /**
     * The remote update runs before the local save, so a failing remote call leaves the stored
     * data unsaved; each cast throws ClassCastException for another variant.
     */
    suspend operator fun invoke(
        coroutineScope: CoroutineScope
    ): CalendarUserDomainModel.RealUser {
        val remoteDataSource = repository.remoteDataSource

        // remote
        calendarUser.setCalendarProfile(calendarUserDomainModel.isCalendarProfileEnabled)
        val profileUser = repository.calendarUserToDomainModelMapper(calendarUser) as CalendarUserDomainModel.RealUser
        val remoteUser: CalendarUser = remoteDataSource.putUserProfile(profileUser)

        // local
        val savedModel: CalendarUserDomainModel = repository.calendarUserToDomainModelMapper(remoteUser)

        val realUser = savedModel as CalendarUserDomainModel.RealUser
        repository.localDataSource.save(realUser)

        return realUser
    }
}
