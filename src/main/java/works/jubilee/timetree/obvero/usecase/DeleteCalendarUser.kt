/*
 * Deletes a calendar user and picks the route by type. WelroLio users go through DeleteWelroLio,
 * which also updates local data. Every other user goes through the generic delete request.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.obvero.net.request.DeleteCalendarUserUseCase
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.di.feature.obvero.DeactivateCalendarUserUseCase

class DeleteCalendarUser
  @Inject
  constructor(
    private val deleteCalendarUserRequest: DeleteCalendarUserUseCase,
    private val deleteWelroLio: DeleteWelroLio,
    private val syncDeletedUser: DeactivateCalendarUserUseCase,
  ) : suspend (CalendarUserDomainModel) -> Unit {
    override suspend fun invoke(calendarUser: CalendarUserDomainModel) {
      when (calendarUser) {
        is CalendarUserDomainModel.WelroLio -> {
          deleteWelroLio(
            calendarUser.calendarId,
            calendarUser.id,
          )
        }

        else -> {
          deleteCalendarUserRequest(calendarUser.calendarId, calendarUser.id)
        }
      }
      // Runs after either branch, so it is skipped if the deletion step throws.
      syncDeletedUser(calendarUser)
    }
  }
