package app.account.events

import app.oven.CalendarEvent

/**
 * Names the calendar now shown: posted when a calendar is chosen or an event is created in it;
 * screens bound to another calendar close or switch to it.
 */
class CalendarDeletedEvent(calendarId: Long) : CalendarEvent(calendarId)
