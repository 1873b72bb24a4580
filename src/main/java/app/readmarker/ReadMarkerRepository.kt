/*
 * Declares suspending read-marker calls: one reads a single calendar's marker, three write markers
 * for lists of calendar ids, all returning nullable results.
 */
package app.readmarker

interface ReadMarkerRepository {
  suspend fun getReadMarker(calendarId: Long): GetReadMarkerResponse?
  suspend fun putCalendarReadMarker(calendarIds: List<Long>): List<ReadMarkerResponseMapper>?
  suspend fun putActivityReadMarker(calendarIds: List<Long>): List<ReadMarkerResponseMapper>?
  suspend fun putMediaContentReadMarker(calendarIds: List<Long>): List<ReadMarkerResponseMapper>?
}
