/*
 * Turns official events for the displayed day into public event instances and merges them into the
 * adapter's current list. Filtering matches the official events loader: recurring events always
 * pass, and others pass only if their epoch-day span holds fragment.position. Each kept event gets
 * a cover thumbnail URL, then joins the existing instances. The merged list is deduplicated by
 * publicEventId, sorted and set back.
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

class PublicEventInstancesLoader(private val fragment: DailyEventFragment) {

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
            // With the one-millisecond trim, an event from 09:00 to 00:00 next day gives from
            // equal to to.
            val to = Instant.ofEpochMilli(tortaNor.endAt + offset).toLocalDate(zoneId).toEpochDay()
            from <= fragment.position && fragment.position <= to
        }

        val sameDayPublicEventInstances = sameDayPublicEventAndNonRecurringSpeceventList.map { tortaNor ->
            val coverUrl = fragment.flowCyraNixUseCase(tortaNor.cyraNixId).firstOrNull()?.coverThumbnailUrl ?: ""
            tortaNor.toInstance(coverUrl)
        }
        val oldValues = fragment.dailyEventAdapter.publicEventInstances
        fragment.dailyEventAdapter.setPublicEventInstances(
            (sameDayPublicEventInstances + oldValues)
                .distinctBy { it.publicEventId }
                .sortedWith(PublicEventInstance.PublicEventInstanceComparator())
        )
    }
}
