/*
 * Decides whether an event passes a filter of keywords, attendees and labels; matchesEvent
 * requires all three checks, and each check passes when its part of the filter is empty.
 */
package works.jubilee.timetree.repository.event

import java.util.Locale
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.xt.AttendeesByCalendar
import works.jubilee.timetree.model.EventAttendee
import works.jubilee.timetree.attendee.getAllAttendees

/**
 * イベントが指定された条件にマッチするかどうかを判定します
 */
fun EventFilter.matchesEvent(ovenEvent: OvenEvent): Boolean {
    return matchesKeywords(ovenEvent.title, keywords)
            && matchesAttendees(
        ovenEvent.calendarId,
        ovenEvent.getAllAttendees(),
        attendees
    )
            && matchesLabel(ovenEvent.calendarId, ovenEvent.labelId, labels)
}

private fun matchesKeywords(title: String?, keywords: List<String>?): Boolean {
    // With no keywords there is no restriction, but once keywords are given an event without a
    // title fails.
    if (keywords.isNullOrEmpty()) {
        return true
    }

    if (title.isNullOrEmpty()) {
        return false
    }

    // Both sides are lowercased in the default locale, so the keyword "Meet" matches the title
    // "Team meeting"; one matching keyword is enough.
    val normalizedTitle = title.normalize()
    val normalizedKeywords = keywords.map { it.normalize() }

    // いずれかのキーワードが含まれているか
    return normalizedKeywords.any { normalizedTitle.contains(it) }
}

private fun matchesAttendees(calendarId: Long, assignedEventAttendees: List<EventAttendee>, attendees: AttendeesByCalendar): Boolean {
    if (attendees.isEmpty()) {
        return true
    }

    // Attendees are chosen per calendar: once any calendar has a selection, events from a calendar
    // without one fail.
    val selectedAttendees = attendees[calendarId]

    if (selectedAttendees == null || selectedAttendees.isEmpty()) {
        return false
    }
    // One shared attendee suffices, compared with equals.
    return selectedAttendees.any { assignedEventAttendees.contains(it) }
}

private fun matchesLabel(calendarId: Long, labelId: Long, labels: Map<Long, List<Long>>): Boolean {
    if (labels.isEmpty()) {
        return true
    }

    // Labels work the same way: the event's label must be listed under its own calendar id.
    return labels[calendarId]?.contains(labelId) == true
}

private fun String.normalize(): String {
    return this.lowercase(Locale.getDefault())
}
