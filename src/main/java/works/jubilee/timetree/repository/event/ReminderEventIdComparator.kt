/*
 * Orders reminders by ascending eventId through compareValues, so a sort with this comparator
 * places lower event IDs first.
 */
package works.jubilee.timetree.repository.event

class ReminderEventIdComparator : Comparator<EventRecord.Reminder> {
    override fun compare(lhs: EventRecord.Reminder, rhs: EventRecord.Reminder): Int {
        return compareValues(lhs.eventId, rhs.eventId)
    }
}
