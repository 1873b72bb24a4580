/*
 * Function object that returns its list argument unchanged, typed as an Iterable, usable wherever
 * a function from that list to Iterable is expected.
 */
package works.jubilee.timetree.repository.calendaruser

import works.jubilee.timetree.db.CalendarUser

internal object ListAsIterable :
  (List<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable>>) -> Iterable<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable>> {
  /**
   * No copy is made: callers get back the very list instance they passed.
   */
  override fun invoke(
    it: List<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable>>,
  ): Iterable<Triple<Long, Triple<List<CalendarUser>, Long, Boolean>, Throwable>> = it
}
