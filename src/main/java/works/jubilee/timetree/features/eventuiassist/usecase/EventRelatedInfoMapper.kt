package works.jubilee.timetree.features.eventuiassist.usecase

import javax.inject.Inject
import javax.inject.Singleton
import mh.e_2
import mh.g_2
import mh.q_2
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.eventuiassist.domain.EventRelatedInfoProperties

@Singleton
class EventRelatedInfoMapper @Inject constructor() {

    operator fun invoke(event: OvenEvent): EventRelatedInfoProperties {
        return toEventRelatedInfoProperties(event)
    }

    /**
     * A null title becomes an empty string, so keyword matching can call contains without a null
     * check. Start and end each use their own timezone field.
     */
    private fun toEventRelatedInfoProperties(event: OvenEvent) = EventRelatedInfoProperties(
        calendarId = event.calendarId,
        id = event.id,
        authorId = event.authorId,
        title = event.title.orEmpty(),
        note = event.note,
        allDay = event.allDay,
        startAt = g_2.ofInstant(
            e_2.ofEpochMilli(event.startAt),
            q_2.of(event.startTimezone),
        ),
        endAt = g_2.ofInstant(
            e_2.ofEpochMilli(event.endAt),
            q_2.of(event.endTimezone),
        ),
        hasChecklist = event.checkList.isNotNullAndNotEmpty(),
    )
}
