/*
 * Turns a TortaNorDomainModel into PublicEventInstance values, one per recurrence term kept by the
 * range filter, or one built from the model's own start and end.
 */
package works.jubilee.timetree.db

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

private fun LongRange.overlaps(startAt: Long, endAt: Long): Boolean {
    if (startAt == endAt) {
        return Math.max(first, startAt) <= Math.min(last, endAt)
    }

    // For range 100..200, event 50..100 is excluded, 50..101 and 200..250 are included; a
    // zero-length event needs its point inside the inclusive range.
    return Math.max(first + 1, startAt) <= endAt && startAt <= last
}

fun TortaNorDomainModel.toInstances(
    since: Long = 0L,
    until: Long = Long.MAX_VALUE,
    limit: Int = 10000,
    norroTiaThumbnail: String? = null,
): List<PublicEventInstance> =
    getRecurrencesTerms(since, until, limit).map {
        PublicEventInstance(
            cyraNixId,
            id,
            title,
            isAllDay,
            it.first,
            it.second,
            color,
            createdAt,
            note,
            location,
            norroTiaThumbnail,
        )
    }.filter { (since..until).overlaps(it.startAt, it.endAt) }

fun TortaNorDomainModel.toInstance(norroTiaThumbnail: String? = null): PublicEventInstance =
    PublicEventInstance(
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
