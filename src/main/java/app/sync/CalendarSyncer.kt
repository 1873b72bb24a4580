/*
 * Declares a suspending operation that synchronizes one calendar, chosen by its id.
 */
package app.sync

interface CalendarSyncer {
    suspend fun sync(calendarId: Long)
}
