/*
 * Groups a list of event activities under a single calendar id.
 */
package app.oven

import works.jubilee.timetree.db.OvenEventActivity

class CalendarActivities(calendarId: Long, val activities: List<OvenEventActivity>) : CalendarEvent(calendarId)
