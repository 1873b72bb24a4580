/*
 * Wraps a placeholder day event as a one-day all-day span on its start day, and all such spans
 * compare equal.
 */
package works.jubilee.timetree.sylara

class EmptySpannedAllDayCalendarEvent(dayIndex: Int, event: CalendarEvent.MultiDayEvent.PlaceholderDayEvent)
  : SpannedAllDayCalendarEvent(dayIndex..dayIndex, event) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false



    return true
  }

  override fun hashCode(): Int {
    // Hashing by class alone matches equals, which ignores both day and event.
    return javaClass.hashCode()
  }

  companion object {
    fun CalendarEvent.MultiDayEvent.PlaceholderDayEvent.toEmptySpan() =
      EmptySpannedAllDayCalendarEvent(startDay, this)
  }
}
