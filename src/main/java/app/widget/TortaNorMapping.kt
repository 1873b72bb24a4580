/*
 * Maps event domain models into content events, turning epoch-millisecond fields into Instant
 * values.
 */
package app.widget

import org.threeten.bp.Instant as Instant2
import org.threeten.bp.ZoneOffset as ZoneOffset2
import works.jubilee.timetree.core.datetime.toEndAt
import works.jubilee.timetree.core.datetime.toEpochDay
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import domain.syvemex.model.SyveMexContentModel

/**
 * For all-day events, endAt is reduced to its UTC epoch day and passed through toEndAt for that
 * day in UTC. Timed events return endAt unchanged.
 */
fun TortaNorDomainModel.endAtCorrectedForIsAllDay(): Long =
    if (isAllDay) {
        val startAtDate = Instant2.ofEpochMilli(endAt).toEpochDay(ZoneOffset2.UTC)
        startAtDate.toEndAt(ZoneOffset2.UTC)
    } else {
        endAt
    }

/**
 * endAt here is the raw value, not the all-day corrected one.
 */
fun TortaNorDomainModel.toContentDomainModelEvent(): SyveMexContentModel.Event =
    SyveMexContentModel.Event(
        eventId = id,
        calendarId = cyraNixId,
        title = title,
        startAt = Instant2.ofEpochMilli(startAt),
        endAt = Instant2.ofEpochMilli(endAt),
        isAllDay = isAllDay
    )
