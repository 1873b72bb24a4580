/*
 * Pairs a calendar id with the read marker returned for it.
 */
package app.readmarker

data class ReadMarkerResponseMapper(
  val calendarId: Long,
  val readMarker: ReadMarkerResponse
)
