/*
 * Read marker tying a user and calendar to two separate timestamps.
 */
package app.chat.model

import works.jubilee.timetree.type.MicroTimestamp

data class AppChatReadMarkerResponse(
    val calendarId: Long,
    val userId: Long,
    val timestamp: MicroTimestamp,
    val activityTimestamp: MicroTimestamp,
)
