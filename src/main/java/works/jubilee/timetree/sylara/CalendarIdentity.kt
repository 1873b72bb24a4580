/*
 * Contract pairing a string id with a numeric calendar id.
 */
package works.jubilee.timetree.sylara

interface CalendarIdentity {
    val id: String
    val calendarId: Long
}
