package app.account.events

import app.oven.CalendarEvent

/**
 * Asks the screens showing a calendar to reload it: posted after a sync or a server push has
 * changed that calendar's events.
 */
class CalendarRefreshEvent(calendarId: Long) : CalendarEvent(calendarId)
