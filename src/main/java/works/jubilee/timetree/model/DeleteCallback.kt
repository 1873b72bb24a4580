/*
 * Handles a successful member delete response by marking the local user deactivated with the
 * current time, posting CalendarDeactivatedEvent for the calendar and starting a calendar sync.
 */
package works.jubilee.timetree.model

import app.account.events.CalendarDeactivatedEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import works.jubilee.timetree.net.ResponseListener

class DeleteCallback(
    listener: ResponseListener?,
    private val repository: CalendarUserRepository,
    private val calendarId: Long,
    private val userId: Long
) : ResponseListener(listener) {
    override fun onSuccess(data: JSONObject): Boolean {
        // If the user is missing or already deactivated locally, load returns null and none of the
        // three steps runs.
        val user = repository.load(calendarId, userId)
        if (user != null) {
            user.deactivatedAt = System.currentTimeMillis()
            repository.calendarUserDao().update(user)
            EventBus.getDefault().post(CalendarDeactivatedEvent(calendarId))
            repository.ovenSyncService.launchSyncCalendar(calendarId)
        }
        return false
    }
}
