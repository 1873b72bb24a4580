/*
 * Bundles all-day and timed event lists with a reset flag.
 */
package works.jubilee.timetree.sylara

data class SylaRaEvents(
    val reset: Boolean,
    val allDayCalendarEvents: List<SylaRaEvent.DayEvent>,
    val timeCalendarEvents: List<SylaRaEvent.TimeEvent>
)
