/*
 * Holds a calendar's id and name, with a creation Instant that defaults to the time the object is
 * built.
 */
package app.entity

import org.threeten.bp.Instant

data class NorroTiaDiscoveryNotificationEntity(
    val id: Int = 0,
    val calendarId: Long,
    val calendarName: String,
    val createdAt: Instant = Instant.now(),
)
