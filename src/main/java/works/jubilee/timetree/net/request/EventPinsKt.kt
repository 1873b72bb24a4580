/*
 * Builds the body for saving event pins: each pin of the Event entry type becomes an object with
 * event_id and pinned_at inside an events list.
 */
package works.jubilee.timetree.net.request

import app.entity.EventPriorityPinEntity
import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.repository.calendar.CalendarEntry

/**
 * A pinnedAt of 0 is sent as JSON null rather than 0; any other value passes through unchanged.
 */
private fun EventPriorityPinEntity.toEventPinParams(): JsonParams {
    return JsonParams()
        .setParam("event_id", eventId)
        .setParam("pinned_at", if (pinnedAt == 0L) null else pinnedAt)
}

/**
 * Pins of any other entry type are dropped before mapping, so the events list can be shorter than
 * the input, or empty.
 */
internal fun List<EventPriorityPinEntity>.toEventPinsParams(): JsonParams {
    return JsonParams()
        .setParam(
            "events",
            this
                .filter { CalendarEntry.EntryType.get(it.type) == CalendarEntry.EntryType.Event }
                .map { it.toEventPinParams() }
        )
}
