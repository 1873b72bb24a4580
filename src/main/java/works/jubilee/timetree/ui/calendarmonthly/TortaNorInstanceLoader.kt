/*
 * Builds the adapter's public event instances for the fragment's day. Events pass the same day
 * filter as TortaNorFilter. Each remaining event is converted with a cover thumbnail URL looked up
 * by its cyraNixId. The results are merged with the adapter's current instances, de-duplicated by
 * publicEventId and sorted before being stored.
 */
package works.jubilee.timetree.ui.calendarmonthly

import kotlinx.coroutines.flow.firstOrNull

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.db.toInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

private class TortaNorInstanceLoader(
    private val fragment: DailyEventFragment
) {

    suspend fun invoke(list: List<TortaNorDomainModel>) {
        val events: List<TortaNorDomainModel> = list
            .filter { event: TortaNorDomainModel ->
                if (event.hasRecurrences()) {
                    return@filter true
                }
                // Subtracting 1 ms keeps a timed event that ends exactly at midnight off the next
                // day; all-day events use their UTC dates unchanged.
                val durationFix: Long = if (event.isAllDay.not() && event.startAt != event.endAt) -1L else 0L
                val (zoneOffset: ZoneId, startDay: Long, endDay: Long) = if (event.isAllDay) {
                    val zoneOffset: ZoneId = ZoneOffset.UTC
                    Triple(
                        /* first = */ zoneOffset,
                        /* second = */ Instant.ofEpochMilli(event.startAt).toLocalDate(zoneOffset).toEpochDay(),
                        /* third = */ Instant.ofEpochMilli(event.endAt + durationFix)
                            .toLocalDate(zoneOffset).toEpochDay(),
                    )
                } else {
                    val zoneOffset: ZoneId = fragment.systemDefaultZoneIdProvider.get()
                    Triple(
                        /* first = */ zoneOffset,
                        /* second = */ Instant.ofEpochMilli(event.startAt).toLocalDate(zoneOffset).toEpochDay(),
                        /* third = */ Instant.ofEpochMilli(event.endAt + durationFix)
                            .toLocalDate(zoneOffset).toEpochDay(),
                    )
                }
                val position: Long = fragment.position
                val inRange: Boolean = startDay <= position && position <= endDay
                return@filter inRange
            }
        val newEvents: List<PublicEventInstance> = events
            .map { event ->
                val coverThumbnailUrl: String? = fragment.flowCyraNixUseCase.invoke(event.cyraNixId)
                    .firstOrNull()?.coverThumbnailUrl
                event.toInstance(
                    coverThumbnailUrl ?: "",
                )
            }
        val oldEvents: List<PublicEventInstance> = fragment.dailyAdapter.publicEventInstances
        val oldAndNewEvents: List<PublicEventInstance> = newEvents + oldEvents
        // distinctBy keeps the first occurrence, and new instances come first, so a fresh instance
        // replaces an old one with the same publicEventId, while old ones absent from the new list
        // are kept.
        val distinctedEvents: List<PublicEventInstance> = oldAndNewEvents.distinctBy { publicEvent -> publicEvent.publicEventId }
        val sortedEvents: List<PublicEventInstance> = distinctedEvents.sortedWith(PublicEventInstance.EventOrderComparator())
        with(fragment.dailyAdapter) {
            publicEventInstances = sortedEvents
        }
    }
}
