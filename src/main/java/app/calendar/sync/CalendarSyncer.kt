package app.calendar.sync

/**
 * Interface for syncing calendar data.
 */
interface CalendarSyncer {
    /**
     * Sync the specified calendar.
     *
     * @param calendarId The ID of the calendar.
     */
    suspend fun syncCalendar(calendarId: Long)
}
