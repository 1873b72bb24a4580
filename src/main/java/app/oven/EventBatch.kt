package app.oven

import works.jubilee.timetree.db.OvenEvent

/**
 * Getters below recompute from the lists on every access; nothing is cached.
 */
class EventBatch(
    val createEvents: List<OvenEvent> = emptyList(),
    val updateEvents: List<OvenEvent> = emptyList(),
    val deleteEvents: List<OvenEvent> = emptyList(),
    val updateOvenParentEvents: List<OvenEvent> = emptyList(),
    val updateLocalParenEvents: List<OvenEvent> = emptyList()
) {

    /**
     * Lists are concatenated, not deduplicated, so an event present in two lists appears twice.
     */
    val allEvents: List<OvenEvent>
        get() = createEvents + updateEvents + deleteEvents + updateOvenParentEvents + updateLocalParenEvents

    val calendarIds: List<Long>
        get() = allEvents.map { it.calendarId }.distinct()

    // Calendars that have more than one event in this batch
    val multipleUpdateCalendarIds: List<Long>
        get() = allEvents.groupBy { it.calendarId }.filter { it.value.size > 1 }.map { it.value[0].calendarId }

    /**
     * Non-null only when the whole batch is this one created event; one create plus one delete
     * gives null.
     */
    val singleCreate: OvenEvent?
        get() = if (isSingle && createEvents.size == 1) createEvents[0] else null

    // Created events that are the only created event of their calendar
    val singleCreateEvents: List<OvenEvent>
        get() = createEvents.groupBy { it.calendarId }.filter { it.value.size == 1 }.map { it.value[0] }

    val singleDelete: OvenEvent?
        get() = if (isSingle && deleteEvents.size == 1) deleteEvents[0] else null

    // Deleted events that are the only deleted event of their calendar
    val singleDeleteEvents: List<OvenEvent>
        get() = deleteEvents.groupBy { it.calendarId }.filter { it.value.size == 1 }.map { it.value[0] }

    /**
     * Reads only updateEvents; a lone parent update yields null here but still appears in
     * singleUpdateEvents.
     */
    val singleUpdate: OvenEvent?
        get() = if (isSingle && updateEvents.size == 1) updateEvents[0] else null

    // Updated events that are the only updated event of their calendar
    val singleUpdateEvents: List<OvenEvent>
        get() = (updateEvents + updateOvenParentEvents + updateLocalParenEvents)
            .groupBy { it.calendarId }.filter { it.value.size == 1 }.map { it.value[0] }

    val isSingle: Boolean
        get() = allEvents.size == 1
}
