/*
 * Contract for items with a string id, numeric calendarId and cacheId.
 */
package app.share

interface CalendarEntity {
    val id: String
    val calendarId: Long
    val cacheId: String
}
