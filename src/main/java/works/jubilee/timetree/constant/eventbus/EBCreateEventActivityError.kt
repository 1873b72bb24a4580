/*
 * Holds a calendar id and an event id, both read-only.
 */
package works.jubilee.timetree.constant.eventbus

class EBCreateEventActivityError(val calendarId: Long, val eventId: String)
