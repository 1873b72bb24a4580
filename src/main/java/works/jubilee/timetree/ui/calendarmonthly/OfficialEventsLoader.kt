/*
 * Keeps the official events that belong on the fragment's displayed day and passes them to the
 * daily event adapter. Recurring events always pass. A non-recurring event passes only if its
 * span, in epoch days, contains fragment.position.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset

class OfficialEventsLoader(private val fragment: DailyEventFragment) {

    suspend operator fun invoke(officialEvents: List<TortaNorDomainModel>) {
        val sameDayPublicEventAndNonRecurringSpeceventList = officialEvents.filter { tortaNor ->
            if (tortaNor.hasRecurrences()) return@filter true

            // A non-recurring event is kept only if it covers the displayed day.
            val offset = if (tortaNor.isAllDay || tortaNor.startAt == tortaNor.endAt) {
                // Timed events lose one millisecond from their end, so 22:00 to 00:00 next day
                // covers only its start day. All-day and zero-length events keep their end.
                0L
            } else {
                -1L
            }
            // All-day dates are read in UTC and timed ones in the provided zone.
            val zoneId = if (tortaNor.isAllDay) ZoneOffset.UTC else fragment.systemDefaultZoneIdProvider.get()
            val from = Instant.ofEpochMilli(tortaNor.startAt).toLocalDate(zoneId).toEpochDay()
            val to = Instant.ofEpochMilli(tortaNor.endAt + offset).toLocalDate(zoneId).toEpochDay()
            from <= fragment.position && fragment.position <= to
        }
        fragment.dailyEventAdapter.setOfficialEvents(sameDayPublicEventAndNonRecurringSpeceventList)
    }
}
