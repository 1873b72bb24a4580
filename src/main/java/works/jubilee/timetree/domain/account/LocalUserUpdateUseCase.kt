/*
 * Updates the local user and then brings calendar data up to date. postUpdateUser runs first, then
 * in a coroutine the calendar user is synced, and the last-used calendar is synced only when its
 * id is positive. The Single emits the updated user after both syncs finish.
 */
package works.jubilee.timetree.domain.account

import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import works.jubilee.timetree.domain.SingleUseCase
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.service.CalendarSyncService

/**
 * user を更新したあと、calendar user と user_last_used_calendar_id の calendar を同期する UseCase
 */
class LocalUserUpdateUseCase @Inject constructor(
  private val localUserRepository: LocalUserRepositoryImpl,
  private val ovenSyncService: CalendarSyncService,
) : SingleUseCase<LocalUserUpdateUseCase.UpdateParams, LocalUser> {
  override fun execute(params: UpdateParams): Single<LocalUser> =
    localUserRepository.postUpdateUser(params.localUser, params.profileImageFilePath)
      .flatMap {
        // rxSingle runs the suspending sync calls in order and emits the updated user; a failure
        // in either sync fails the Single.
        rxSingle {
          ovenSyncService.syncCalendarUser()

          // The id is read after syncCalendarUser has finished, not when the update started.
          val currentUserLastUsedCalendarId = localUserRepository.userLastUsedCalendarId

          // calendar_id が 0 だとなにもしない
          if (currentUserLastUsedCalendarId > 0) {
            // user_last_used_calendar_id で指定された calendar を最新化
            ovenSyncService.syncCalendar(currentUserLastUsedCalendarId)
          }

          it
        }
      }

  /**
   * profileImageFilePath defaults to null, which is passed as is to postUpdateUser.
   */
  class UpdateParams(
    val localUser: LocalUser,
    val profileImageFilePath: String? = null,
  )
}
