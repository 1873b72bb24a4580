/*
 * Placeholder time span for a blank timed event; every instance of the class compares equal with
 * one shared hash, and toEmptySpan builds a single span on the start day.
 */
package works.jubilee.timetree.sylara

class SpannedEmptyTimeCalendarEvent(
    dayIndex: Int,
    timeRange: IntRange,
    event: SylaRaEvent.TimeEvent.BlankTimeEvent
) : SpannedTimeCalendarEvent(dayIndex, timeRange, event) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        fun SylaRaEvent.TimeEvent.BlankTimeEvent.toEmptySpan(): SpannedEmptyTimeCalendarEvent {
            // A blank event crossing midnight is cut at 1439, the day's last minute, so only its
            // start day gets a span.
            val range = if (startDay == endDay) {
                startAtTime..endAtTime
            } else {
                startAtTime..1439
            }
            return SpannedEmptyTimeCalendarEvent(
                dayIndex = startDay,
                timeRange = range,
                event = this@toEmptySpan
            )
        }
    }
}
