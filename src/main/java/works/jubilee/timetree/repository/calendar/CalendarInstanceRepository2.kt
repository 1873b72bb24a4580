/*
 * Declares how one calendar's items are loaded for a month position, as a suspending list or an Rx
 * stream, with the same memorial-day, filter and repetition options.
 */
package works.jubilee.timetree.repository.calendar

import io.reactivex.Observable
import works.jubilee.timetree.repository.event.EventFilter

interface CalendarInstanceRepository2 {

  suspend fun loadInstancesAsync(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean
  ): List<CalendarItem>

  fun loadInstances(
    calendarId: Long,
    monthPosition: Int,
    includeMemorialDay: Boolean,
    eventFilter: EventFilter?,
    withRepetitions: Boolean
  ): Observable<CalendarItem>
}
