package app.calendar.entity

import works.jubilee.timetree.type.MicroTimestamp

/**
 * Read timestamps of other members for a calendar.
 */
data class ChatReadOtherEntity(
    val calendarId: Long,
    val timestamps: List<MicroTimestamp> = emptyList(),
)
