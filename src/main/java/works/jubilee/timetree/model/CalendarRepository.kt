/*
 * Loads a calendar by ID, which may return null, and refreshes a given calendar.
 */
package works.jubilee.timetree.model

import works.jubilee.timetree.db.OvenCalendar

interface CalendarRepository {
    fun load(calendarId: Long): OvenCalendar?
    fun refresh(calendar: OvenCalendar)
}
