/*
 * Turns a pair of multi-day and timed event lists into one SylaRaEvents, tagged with the reset
 * flag fixed when the mapper was built.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.sylara.CalendarEvent
import works.jubilee.timetree.sylara.SylaRaEvents

class SylaRaUpdateMapper(private val reset: Boolean) : (
  Pair<List<CalendarEvent.MultiDayEvent>, List<CalendarEvent.TimedEvent>>
) -> SylaRaEvents {
  override fun invoke(result: Pair<List<CalendarEvent.MultiDayEvent>, List<CalendarEvent.TimedEvent>>): SylaRaEvents {
    val (multi, timed) = result
    return SylaRaEvents(reset, multi, timed)
  }
}
