/*
 * Turns a TortaNorDomainModel into PublicEventInstance values. It either maps one directly or
 * expands its recurrences over a window and keeps only the instances that overlap that window.
 */
package works.jubilee.timetree.db

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

// Events with a duration must end after the range starts; zero-length events may touch it.
private fun LongRange.overlaps(startAt: Long, endAt: Long): Boolean {
    if (startAt == endAt) {
        return maxOf(first, startAt) <= minOf(last, endAt)
    }
    // With range 100..200, an event 50..100 fails because maxOf(101, 50) exceeds its end of 100,
    // while a zero-length event at 100 passes the check above.
    return maxOf(first + 1L, startAt) <= endAt && startAt <= last
}

fun TortaNorDomainModel.toInstance(norroTiaThumbnail: String? = null): PublicEventInstance {
    return PublicEventInstance(
        cyraNixId,
        id,
        title,
        isAllDay,
        startAt,
        endAt,
        color,
        createdAt,
        note,
        location,
        norroTiaThumbnail,

    )
}

fun TortaNorDomainModel.toInstances(
    since: Long = 0L,
    until: Long = Long.MAX_VALUE,
    norroTiaThumbnail: String? = null
): List<PublicEventInstance> {
    return toRecurrenceEvents(
        since, until
    ).map {
        it.toInstance(norroTiaThumbnail)
    }.filter { event ->
        LongRange(since, until).overlaps(event.startAt, event.endAt)
    }
}
