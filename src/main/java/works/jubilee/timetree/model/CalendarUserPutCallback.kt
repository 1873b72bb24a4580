/*
 * Handles a successful calendar user profile update by starting a sync of that user's calendar
 * through the repository's sync service, then returning false.
 */
package works.jubilee.timetree.model

import apiresponse.CalendarUserCallback
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.net.ResponseListener

internal class CalendarUserPutCallback(
    listener: ResponseListener?,
    private val repository: CalendarUserRepository,
) : CalendarUserCallback(listener) {

    override fun onSuccess(user: CalendarUser): Boolean {
        repository.ovenSyncService.launchSyncCalendar(user.calendarId)
        return false
    }
}
