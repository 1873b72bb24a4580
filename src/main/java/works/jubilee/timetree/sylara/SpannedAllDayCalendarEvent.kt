/*
 * Wraps an all-day event with the day range it covers, picking the create layout for blank events
 * and the normal one otherwise. Equality and hash use range, event and layout but not the mutable
 * index. toSpan cuts an event into one span per week.
 */
package works.jubilee.timetree.sylara

import works.jubilee.timetree.R.layout as LayoutIds

open class SpannedAllDayCalendarEvent(
    val dayRange: IntRange,
    val event: SylaRaEvent.DayEvent,
    var index: Int = 0
) : RecyclableItem() {

    override val layoutRes: Int = when (event) {
        is SylaRaEvent.DayEvent.BlankDayEvent -> LayoutIds.event_allday_create
        else -> LayoutIds.event_allday
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SpannedAllDayCalendarEvent
        if (dayRange != other.dayRange) return false
        if (event != other.event) return false
        return layoutRes == other.layoutRes
    }

    override fun hashCode(): Int {
        var result = dayRange.hashCode()
        result = 31 * result + event.hashCode()
        result = 31 * result + layoutRes
        return result
    }

    companion object {
        fun SylaRaEvent.DayEvent.toSpan(): List<SpannedAllDayCalendarEvent> = buildList {
            var lastEndDay = startDay

            var startAtWeek = startAt.dayOfWeek
            do {
                // Runs to the week's last day, capped at endDay. With startDay 10, day of week 5
                // and endDay 20, the spans are 10..12, 13..19 and 20..20. The do-while adds one
                // span even when endDay is before startDay.
                val endAtWeek = (lastEndDay + (7 - startAtWeek))
                    .coerceAtMost(endDay)
                val range = lastEndDay..endAtWeek
                add(
                    SpannedAllDayCalendarEvent(
                        dayRange = range,
                        event = this@toSpan,
                        index = 0
                    )
                )
                // next week
                startAtWeek = 1
                lastEndDay = endAtWeek + 1
            } while (lastEndDay <= endDay)
        }
    }
}
