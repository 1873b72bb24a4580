/*
 * Turns priority-pin entities into a RequestParams whose events entry is a list of nested
 * RequestParams, each holding event_id and pinned_at.
 */
package works.jubilee.timetree.net.request

import app.entity.EventPriorityPinEntity
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.repository.calendar.CalendarItem

// Only pins of event items are sent.
internal fun buildPinsParams(events: List<EventPriorityPinEntity>): RequestParams {
    // Given three entities of which one is not of the Event type, events gets two entries; an
    // empty list, or one with no Event types, sends an empty list.
    val pins = events
        .filter { CalendarItem.CalendarItemType.get(it.type) == CalendarItem.CalendarItemType.Event }
        .map { buildPinParams(it) }
        .toList()
    val params = RequestParams()
    params.setParam("events", pins)
    return params
}

// A pinnedAt of 0 is sent as null (unpinned).
private fun buildPinParams(pin: EventPriorityPinEntity): RequestParams {
    return RequestParams().apply {
        setParam("event_id", pin.eventId)
        setParam("pinned_at", if (pin.pinnedAt == 0L) null else pin.pinnedAt)
    }
}
