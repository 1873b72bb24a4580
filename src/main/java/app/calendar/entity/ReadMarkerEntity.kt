package app.calendar.entity

import works.jubilee.timetree.type.MicroTimestamp

/**
 * Read state for one calendar: the activity read marker and the unread calendar and media-content
 * counters (table ReadMarker, schema 44).
 */
data class ReadMarkerEntity(
    val calendarId: Long,
    val activityTimestamp: MicroTimestamp,
    val latestActivityUpdatedAt: MicroTimestamp?,
    val latestReactionCreatedAt: MicroTimestamp?,
    val calendarUnreadCount: Int,
    val calendarUpdatedUserIds: List<Long>,
    val mediaContentUnreadCount: Int,
)
