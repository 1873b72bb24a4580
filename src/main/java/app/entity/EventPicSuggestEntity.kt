/*
 * Pairs an event's UUID and start instant with its calendar id.
 */
package app.entity

import java.util.UUID
import org.threeten.bp.Instant as Instant2
data class EventPicSuggestEntity(
    val calendarId: Long,

    val eventId: UUID,

    val startAt: Instant2,
)
