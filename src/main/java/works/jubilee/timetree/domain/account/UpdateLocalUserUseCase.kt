/*
 * Posts the edited local user, plus an optional profile image path, through the repository, then
 * syncs the calendar user and the last used calendar before emitting the user the repository
 * returned. `invoke` lets coroutine callers await the same Rx chain that `execute` builds.
 */
package works.jubilee.timetree.domain.account

import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService

class UpdateLocalUserUseCase @Inject constructor(
  private val localUserRepository: LocalUserRepositoryImpl,
  private val ovenSyncService: CalendarSyncService,
) : SingleUseCase<UpdateLocalUserUseCase.UpdateLocalUserParams, LocalUser> {

  class UpdateLocalUserParams(
    val localUser: LocalUser,
    val profileImageFilePath: String? = null,
  )

  suspend operator fun invoke(params: UpdateLocalUserParams): LocalUser {
    return execute(params).await()
  }

  override fun execute(params: UpdateLocalUserParams): Single<LocalUser> {
    return localUserRepository.postUpdateUser(params.localUser, params.profileImageFilePath)
      .flatMap { localUser ->
        rxSingle {
          ovenSyncService.syncCalendarUser()
          // Also sync the last used calendar when one is known
          val calendarId = localUserRepository.userLastUsedCalendarId
          // An id of zero or below means no known calendar, so only the user sync runs.
          if (calendarId > 0) {
            ovenSyncService.syncCalendar(calendarId)
          }
          localUser
        }
      }
  }
}
