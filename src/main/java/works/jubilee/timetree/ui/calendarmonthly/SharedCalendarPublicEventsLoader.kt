/*
 * Builds public event instances for the displayed day and merges them into the adapter's following
 * list. Recurring events always pass. Other events pass only if their epoch-day span contains
 * fragment.position. Timed events drop one millisecond from their end before that check, and
 * all-day events are read in UTC. Each kept event becomes an instance with a cover thumbnail URL.
 * The instances are joined with the current following list, deduplicated by publicEventId, sorted
 * with EventOrderComparator and assigned back.
 */
package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.hasRecurrences
import works.jubilee.timetree.db.toInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import kotlinx.coroutines.flow.firstOrNull

class SharedCalendarPublicEventsLoader(private val fragment: DailyEventFragment) {
    suspend operator fun invoke(officialEvents: List<TortaNorDomainModel>) {
        val sameDayPublicEventAndNonRecurringSpeceventList = officialEvents.filter { tortaNor ->
            if (tortaNor.hasRecurrences()) return@filter true

            // A non-recurring event is kept only if it covers the displayed day.
            val offset = if (tortaNor.isAllDay || tortaNor.startAt == tortaNor.endAt) {
                0L
            } else {
                -1L
            }
            val zoneId = if (tortaNor.isAllDay) ZoneOffset.UTC else fragment.systemDefaultZoneIdProvider.get()
            val from = Instant.ofEpochMilli(tortaNor.startAt).toLocalDate(zoneId).toEpochDay()
            // Example: a timed event from 20:00 to 00:00 next day ends at 23:59:59.999, so to
            // equals from.
            val to = Instant.ofEpochMilli(tortaNor.endAt + offset).toLocalDate(zoneId).toEpochDay()
            from <= fragment.position && fragment.position <= to
        }

        val sameDayPublicEventInstances = sameDayPublicEventAndNonRecurringSpeceventList.map { tortaNor ->
            val coverUrl = fragment.flowCyraNixUseCase(tortaNor.cyraNixId).firstOrNull()?.coverThumbnailUrl ?: ""
            tortaNor.toInstance(coverUrl)
        }
        val oldValues = fragment.dailyEventAdapter.followingPublicEventInstances
        // Fresh instances are placed before old ones, so distinctBy keeps the fresh copy of any
        // repeated publicEventId.
        val newItems: List<PublicEventInstance> = (sameDayPublicEventInstances + oldValues)
            .distinctBy { it.publicEventId }
            .sortedWith(PublicEventInstance.EventOrderComparator())

        // The adapter builds its see-following item from this list.
        fragment.dailyEventAdapter.followingPublicEventInstances = newItems
    }
}
