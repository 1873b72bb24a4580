/*
 * Places a timed event on the day grid as one or more per-day spans, each holding a day index and
 * a minute range within that day. positionIndex starts at -1 and is mutable, and layoutRes comes
 * from the event.
 */
package works.jubilee.timetree.sylara

open class SpannedTimeCalendarEvent(
    val dayIndex: Int,
    val timeRange: IntRange,
    val event: SylaRaEvent.TimeEvent,
    var positionIndex: Int = -1
) : RecyclableItem() {

    override val layoutRes: Int = event.layoutRes

    companion object {
        fun SylaRaEvent.TimeEvent.toSpan(): List<SpannedTimeCalendarEvent> = buildList {
            // For example, startDay 3 to endDay 5 from 22:00 to 02:00 (1320 and 120) gives day 3
            // 1320..1439, day 4 0..1439 and day 5 0..120.
            if (startDay == endDay) {
                // 오늘일정 - startDay == endDay
                // 날자가 변이 안된일정 && 2400을 안넘는 일정
                add(
                    SpannedTimeCalendarEvent(
                        dayIndex = startDay,
                        timeRange = startAtTime..endAtTime,
                        event = this@toSpan
                    )
                )
            } else {
                // 어제부터 오늘까지 일정 -> 하루에 하나씩으로 오늘일정으로 쪼갬
                // 첫번째는 오늘 startAtTime - 24:00
                add(
                    SpannedTimeCalendarEvent(
                        dayIndex = startDay,
                        timeRange = startAtTime..1439,
                        event = this@toSpan
                    )
                )
                // 사이 날자: 0:00 - 24:00 모두
                (startDay + 1 until endDay).forEach {
                    // Skipped when endDay is startDay + 1, which leaves only the first and last
                    // pieces.
                    add(
                        SpannedTimeCalendarEvent(
                            dayIndex = it,
                            timeRange = 0..1439,
                            event = this@toSpan
                        )
                    )
                }

                // 마지막 날자: 0:00 - endAtTime
                add(
                    SpannedTimeCalendarEvent(
                        dayIndex = endDay,
                        timeRange = 0..endAtTime,
                        event = this@toSpan
                    )
                )
            }
        }
    }
}
