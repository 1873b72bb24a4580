/*
 * Orders reminders by ascending minutes through compareValues, so a sort with this comparator
 * places smaller minute values first.
 */
package works.jubilee.timetree.repository.event

class ReminderMinutesComparator : Comparator<EventRecord.Reminder> {
    override fun compare(lhs: EventRecord.Reminder, rhs: EventRecord.Reminder): Int {
        return compareValues(lhs.minutes, rhs.minutes)
    }
}
