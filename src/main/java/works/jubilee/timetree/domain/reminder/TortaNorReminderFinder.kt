/*
 * Picks the public-event occurrence to remind the user about next: the earliest timed occurrence
 * in the current month whose reminder time, ten minutes before its start, has not yet passed. It
 * takes one snapshot of the user's active interests and loads that month's events for the
 * interests' calendars. It then expands recurrences within the month's range and keeps only the
 * occurrences that some interest matches. The month's bounds depend on the system zone and the
 * user's first day of week. When nothing qualifies, the result is null.
 */
package works.jubilee.timetree.domain.reminder

import app.norrotia.model.PublicEventInterestedDomainModel
import kotlinx.coroutines.flow.first
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.LocalDate as LocalDate2
import org.threeten.bp.ZoneId as ZoneId2
import cyranix.repository.TortaNorRepository
import cyranix.repository.PublicEventInterestedRepository
import org.threeten.bp.temporal.ChronoUnit as ChronoUnit2
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.toRecurrenceEvents
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class TortaNorReminderFinder @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    private val publicEventInterestedRepository: PublicEventInterestedRepository,
    private val systemZoneId: ZoneId2,
    private val tortaNorRepository: TortaNorRepository,
    private val userSettingManager: UserSettingRepository,
) {
    /**
     * first() takes a single emission, so this is a one-time snapshot rather than a live
     * subscription. Inactive interests are dropped here.
     */
    private suspend fun fetchActiveInterestedPublicEvents() =
        publicEventInterestedRepository.flowAllNorroTiaInterestedEvents().first()
            .filter { it.isActive() }

    private suspend fun loadPublicEventsInThisMonth(
        cyraNixIds: List<Long>,
        epochMonth: Long,
        monthlyRange: LongRange
    ) = tortaNorRepository.getOfficialCalendarsEvents(
        cyraNixIds,
        epochMonth,
        monthlyRange.first,
        monthlyRange.last
    )

    /**
     * distinct() removes repeats, because several interests can share one calendar and then yield
     * the same id.
     */
    private fun List<PublicEventInterestedDomainModel>.extractNorroTiaIds() =
        map { it.norroTiaId }.distinct()

    private fun List<PublicEventInterestedDomainModel>.extractPublicEventIds() =
        map { it.publicEventId }.distinct()

    suspend operator fun invoke(excludeCurrentTime: Boolean): TortaNorDomainModel? {
        // Truncating to whole seconds means that sub-second parts of the current time do not
        // affect the reminder comparisons below.
        val now = currentTimeProvider.get().truncatedTo(ChronoUnit2.SECONDS)
        val activeEvents = fetchActiveInterestedPublicEvents()
        // epochMonth counts months since January 1970. Adding it to epoch day 0 gives the first
        // day of the current month; for example, epochMonth 1 gives 1970-02-01. That day's epoch
        // day is then turned into the month's range.
        val epochMonth = now.toLocalDate(systemZoneId).toEpochMonth.toLong()
        val monthlyRange = LocalDate2.ofEpochDay(0L).plusMonths(epochMonth).toEpochDay()
            .toMonthlyRange(systemZoneId, userSettingManager.firstDayOfWeek)
        val cyraNixIds = activeEvents.extractNorroTiaIds()

        val loadedEvents = loadPublicEventsInThisMonth(
            cyraNixIds = cyraNixIds,
            epochMonth = epochMonth,
            monthlyRange = monthlyRange
        )

        // The steps run in order: keep interested event ids, drop all-day events, expand
        // recurrences within the range, match each occurrence to an interest's recurrence start,
        // then check the reminder time. extractPublicEventIds is recomputed for each event.
        val matchingEvents = loadedEvents
            .filter { event -> event.id in activeEvents.extractPublicEventIds() }
            .filter { event -> !event.isAllDay }
            .flatMap { it.toRecurrenceEvents(monthlyRange.first, monthlyRange.last) }
            // An interest without a recurrence start matches every occurrence of the event.
            .filter { event ->
                activeEvents
                    .filter { it.publicEventId == event.id }
                    .any { interestedEvent ->
                        interestedEvent.recurrenceStartAt == null || interestedEvent.recurrenceStartAt == event.startAt
                    }
            }
            // Keep occurrences whose reminder time, 10 minutes before the start, is still ahead.
            .filter { event ->
                val startTime = Instant2.ofEpochMilli(event.startAt).minusSeconds(TimeUnit.MINUTES.toSeconds(10))
                // This decides whether an occurrence whose reminder time equals now still counts.
                // For example, with now at 09:50:00 and a start at 10:00:00, the reminder time is
                // 09:50:00, so the occurrence is kept only when excludeCurrentTime is false.
                if (excludeCurrentTime) {
                    now < startTime
                } else {
                    now <= startTime
                }
            }

        // The earliest start among the remaining occurrences wins, and an empty list gives null.
        return matchingEvents.minByOrNull { it.startAt }
    }
}
