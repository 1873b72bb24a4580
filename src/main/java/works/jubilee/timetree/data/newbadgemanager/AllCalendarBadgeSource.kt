/*
 * Bundles calendars, read markers, a nullable calendar id and a list of calendar ids into one
 * immutable value with data-class equality.
 */
package works.jubilee.timetree.data.newbadgemanager

import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel

internal data class AllCalendarBadgeSource(
    val calendars: List<CalendarDomainModel>,
    val readMarkers: List<ReadMarkerDomainModel>,
    val calendarId: Long?,
    val calendarIds: List<Long>,
)
