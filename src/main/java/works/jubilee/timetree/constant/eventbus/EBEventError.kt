/*
 * Bundles a Throwable together with a calendar id and an event id.
 */
package works.jubilee.timetree.constant.eventbus

class EBEventError(val error: Throwable, val calendarId: Long, val eventId: String)
