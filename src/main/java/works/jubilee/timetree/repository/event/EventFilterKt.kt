/*
 * Decides whether a stored event passes an event filter by requiring all three checks at once: a
 * case-insensitive keyword match on the title, an attendee match for the event's calendar, and a
 * label match for that calendar. An empty criterion lets every event through that check.
 */
package works.jubilee.timetree.repository.event

import java.util.Locale
import works.jubilee.timetree.attendee.getAllAttendees
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.xt.AttendeesByCalendar

fun EventFilter.matchesEvent(ovenEvent: OvenEvent): Boolean =
    ovenEvent.title.matchesKeywords(keywords) &&
    getAllAttendees(ovenEvent).hasAssignedAttendee(ovenEvent.calendarId, attendees) &&
    labels.hasLabel(ovenEvent.calendarId, ovenEvent.labelId.toLong())

/**
 * Passes when no attendees are filtered; otherwise the event's calendar must have an entry, and at
 * least one of its attendees must appear in this list, so a calendar missing from the map fails.
 */
private fun List<EventAttendee>.hasAssignedAttendee(calendarId: Long, attendees: AttendeesByCalendar) =
    attendees.isEmpty() ||
    attendees[calendarId]?.any { assigned -> this.contains(assigned) } == true

/**
 * A null or empty title fails whenever keywords are given, and one matching keyword is enough.
 */
private fun String?.matchesKeywords(keywords: List<String>?): Boolean =
    if (keywords.isNullOrEmpty()) true else
    if (this.isNullOrEmpty()) false else {
        val lowercaseKeywords = keywords.map { keyword -> keyword.lowercaseDefault() }
        val lowercaseTitle = this.lowercaseDefault()
        lowercaseKeywords.any { keyword -> lowercaseTitle.contains(keyword) }
    }

private fun Map<Long, List<Long>>.hasLabel(calendarId: Long, labelId: Long) =
    if (isEmpty()) true else this[calendarId]?.contains(labelId) == true

private fun String.lowercaseDefault(): String = lowercase(Locale.getDefault())
