package app.account.events

/**
 * Posted on the EventBus when a member of the calendar is deactivated; subscribers refresh its
 * members.
 */
class CalendarDeactivatedEvent(val calendarId: Long)
