/*
 * Declares a suspending contract, invoked like a function, that acts on a calendar identified by
 * its id.
 */
package works.jubilee.timetree.features.home.domain

interface CalendarActionHandler {
  suspend operator fun invoke(calendarId: Long)
}
