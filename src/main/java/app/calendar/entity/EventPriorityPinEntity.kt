package app.calendar.entity

/**
 * A pinned event and the time it was pinned.
 */
data class EventPriorityPinEntity(
    val eventId: String,
    val pinnedAt: Long,
    val type: String,
)
