/*
 * Holds calendar id, event id and category; as a plain class it compares by identity.
 */
package app.oven

class EventKey(val calendarId: Long, val eventId: String, val category: Int)
