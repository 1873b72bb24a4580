package app.calendar.entity

import works.jubilee.timetree.type.MicroTimestamp

/**
 * Read state for one calendar, kept as separate chat and calendar activity counters.
 */
data class ReadMarkerEntity(
    val calendarId: Long,
    val chatTimestamp: MicroTimestamp,
    val chatLatestMessageTimestamp: MicroTimestamp?,
    val chatUnreadCount: Int,
    val chatUpdatedUserIds: List<Long>,
    val activityTimestamp: MicroTimestamp,
    val latestActivityUpdatedAt: MicroTimestamp?,
    val latestReactionCreatedAt: MicroTimestamp?,
    val calendarUnreadCount: Int,
    val calendarUpdatedUserIds: List<Long>,
)
