/*
 * Converts a stored OvenEvent into the EventRelatedInfoProperties that the AI assist use cases
 * read, with invoke delegating to the private builder.
 */
package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoProperties

@Singleton
class EventRelatedInfoMapper @Inject constructor() {

    operator fun invoke(event: OvenEvent): EventRelatedInfoProperties {
        return toEventRelatedInfoProperties(event)
    }

    /**
     * Start and end epoch milliseconds become local date-times, each in its own zone. For example,
     * startAt 0 with Asia/Tokyo gives 1970-01-01T09:00, and ZoneId.of throws on an unknown zone
     * ID. A null title becomes an empty string, and the note is carried over as the memo.
     */
    private fun toEventRelatedInfoProperties(event: OvenEvent) = EventRelatedInfoProperties(
        calendarId = event.calendarId,
        id = event.id,
        authorId = event.authorId,
        title = event.title.orEmpty(),
        memo = event.note,
        allDay = event.allDay,
        startAt = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(event.startAt),
            ZoneId.of(event.startTimezone),
        ),
        endAt = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(event.endAt),
            ZoneId.of(event.endTimezone),
        ),
        hasChecklist = event.checkList.isNotNullAndNotEmpty(),
    )
}
