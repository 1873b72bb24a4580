/*
 * Pairs an event instance with calendar name, merge flag and unread state.
 */
package works.jubilee.timetree.db

data class MemoOvenInstance(
    val instance: OvenInstance,
    val isMergedCalendar: Boolean,
    val calendarName: String = "",
    val existUnreadActivity: Boolean,
)
