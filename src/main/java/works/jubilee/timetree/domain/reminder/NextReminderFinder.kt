/*
 * Finds the earliest reminder instant at or after the current time among event instances in a
 * 28-day window that starts at local midnight today. If none is found, it returns the window's
 * end. invoke loads every calendar, fetches events in the window for those calendar ids, and
 * expands each event into instances. On the computation dispatcher it turns each instance into its
 * remaining reminder instants via remindersAfter, then removes duplicates and sorts them.
 */
package works.jubilee.timetree.domain.reminder

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.threeten.bp.temporal.ChronoUnit as ChronoUnit2
import org.threeten.bp.Period as DatePeriod
import org.threeten.bp.Instant as Instant2
import org.threeten.bp.ZoneId as ZoneId2
import org.threeten.bp.ZoneOffset as ZoneOffset2
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.atStartOfDayInLocalTimezone
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getRemindersList
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2

/**
 * Implements a suspending function type, so callers can run it as finder() and each call rescans
 * from the current time.
 */
class NextReminderFinder @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    private val dispatchers: AppCoroutineDispatchers,
    private val systemZoneId: ZoneId2,
    private val calendarRepository: CalendarRepositoryImpl,
    private val eventRepository: EventRepository2,
) : suspend () -> Instant2 {
    override suspend operator fun invoke(): Instant2 {
        val currentTime = currentTimeProvider.get()
        // Starting at midnight rather than now keeps instances that began earlier today, whose
        // reminders may still lie ahead.
        val start = currentTime.atStartOfDayInLocalTimezone(systemZoneId)
        val end = start + REMINDER_SCANNING_DURATION
        val calendars = calendarRepository.loadAllAsync()
        val events = eventRepository.loadByTermAsync(
            calendars.map { it.id },
            start.toEpochMilli(),
            end.toEpochMilli(),
            false,
        )
        // Instance expansion uses the window's calendar dates in the system zone, so recurring
        // events yield one instance per occurrence.
        val instances = events.map { event ->
            event.toInstances(start.toLocalDate(systemZoneId), end.toLocalDate(systemZoneId), systemZoneId)
        }
            .flatten()
        // Example: an instance at 10:00 with 10- and 30-minute reminders gives 9:50 and 9:30, and
        // at 9:40 only 9:50 survives.
        val nextReminder = withContext(dispatchers.computation) {
            instances.asSequence()
                .map { it.remindersAfter(currentTime) }
                .flatten()
                .distinct()
                .sortedBy { it }
                .firstOrNull()
        }
        return nextReminder
            ?: (end) // 検索範囲内に次回通知がない場合は検索範囲の終端を返す
    }

    private fun OvenInstance.remindersAfter(now: Instant2): List<Instant2> {
        // An all-day start is read as a UTC wall-clock time and re-anchored to the same local date
        // in systemZoneId.
        val instanceStart = Instant2.ofEpochMilli(this.startAt).let { instant ->
            if (!this.allDay) {
                instant
            } else {
                // 終日の場合はシステムタイムゾーンの0時に揃える
                instant
                    .atZone(ZoneOffset2.UTC)
                    .withZoneSameLocal(systemZoneId)
                    .atStartOfDay()
                    .toInstant()
            }
        }
        val reminders = this.ovenEvent.getRemindersList()
        // Each reminder value counts minutes before the instance start, and a reminder exactly at
        // now is kept.
        return reminders
            .map { instanceStart.minus(it.toLong(), ChronoUnit2.MINUTES) }
            .filter { it >= now }
    }

    companion object {
        /**
         * This is also the value invoke returns when no reminder falls inside the window.
         */
        private val REMINDER_SCANNING_DURATION: DatePeriod = DatePeriod.ofDays(28)
    }
}
