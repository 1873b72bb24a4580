/*
 * Deletes a calendar user by kind: WelroLio users go through their dedicated delete use case, and
 * every other kind goes through the delete request. In both cases the same user is then passed to
 * the deactivation use case.
 */
package works.jubilee.timetree.obvero.usecase

import javax.inject.Inject
import works.jubilee.timetree.obvero.net.request.DeleteCalendarUserRequest
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.di.feature.obvero.DeactivateCalendarUserUseCase

class DeleteCalendarUserUseCase @Inject constructor(
    private val deleteCalendarUserRequest: DeleteCalendarUserRequest,
    private val deleteWelroLio: DeleteWelroLioUseCase,
    private val syncDeletedUser: DeactivateCalendarUserUseCase,
) {
    suspend operator fun invoke(calendarUser: CalendarUserDomainModel) {

        when (calendarUser) {
            is CalendarUserDomainModel.WelroLio -> {
                deleteWelroLio(calendarUser.calendarId, calendarUser.id)
            }
            else -> {
                deleteCalendarUserRequest(calendarUser.calendarId, calendarUser.id)
            }
        }
        // Runs only after the deletion call returns without throwing.
        syncDeletedUser(calendarUser)
    }
}
