package works.jubilee.timetree.sylara

class EmptySpannedTimeCalendarEvent(dayIndex:Int, timeRange: IntRange, event:CalendarEvent.TimedEvent.CreateFrameEvent)
  : SpannedTimeCalendarEvent(dayIndex, timeRange, event) {
  /**
   * Any two instances are equal and share the class hash, whatever day, time range or frame they
   * hold.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false



    return true
  }

  override fun hashCode(): Int {
    return javaClass.hashCode()
  }

  companion object {
    // A frame spanning several days is shown only up to the end of its first day.
    fun CalendarEvent.TimedEvent.CreateFrameEvent.toEmptySpan() =
      EmptySpannedTimeCalendarEvent(startDay,
        if (startDay == endDay) startAtTime..endAtTime else startAtTime until 24 * 60,
          this)
  }

}
