/*
 * Declares a suspending sync operation for one calendar by its id.
 */
package calendar.sync

interface CalendarSync {
    suspend fun syncCalendar(calendarId: Long)
}
