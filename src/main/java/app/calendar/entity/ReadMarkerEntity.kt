package app.calendar.entity

import works.jubilee.timetree.type.MicroTimestamp

/**
 * Read state for one calendar: the activity read marker, the unread calendar and media-content
 * counters and the chat read marker (table ReadMarker, schema 45).
 */
data class ReadMarkerEntity(
    val calendarId: Long,
    val activityTimestamp: MicroTimestamp,
    val latestActivityUpdatedAt: MicroTimestamp?,
    val latestReactionCreatedAt: MicroTimestamp?,
    val calendarUnreadCount: Int,
    val calendarUpdatedUserIds: List<Long>,
    val mediaContentUnreadCount: Int,
    val chatTimestamp: MicroTimestamp,
)
