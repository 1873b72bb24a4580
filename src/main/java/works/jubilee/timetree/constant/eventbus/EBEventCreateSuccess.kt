/*
 * Holds a calendar id, an event id and an integer category, all read-only.
 */
package works.jubilee.timetree.constant.eventbus

class EBEventCreateSuccess(val calendarId: Long, val eventId: String, val category: Int)
