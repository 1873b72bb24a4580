/*
 * Single-day placeholder span for a blank all-day event; every instance of the class compares
 * equal and shares one hash whatever its day or event, and toEmptySpan builds one on the event's
 * start day.
 */
package works.jubilee.timetree.sylara

class SpannedEmptyAllDayCalendarEvent(
    dayIndex: Int,
    event: SylaRaEvent.DayEvent.BlankDayEvent
) : SpannedAllDayCalendarEvent(dayRange = dayIndex..dayIndex, event = event) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    companion object {
        fun SylaRaEvent.DayEvent.BlankDayEvent.toEmptySpan(): SpannedEmptyAllDayCalendarEvent {
            return SpannedEmptyAllDayCalendarEvent(
                dayIndex = startDay,
                event = this
            )
        }
    }
}
