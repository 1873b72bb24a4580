/*
 * Finds the reminders that fire exactly at a given instant and pairs each with its event instance
 * and calendar. It loads every calendar, then the events of those calendars within a 28-day window
 * starting at local midnight of the reminder day, and expands each event into its instances. Each
 * instance's start minus a reminder offset in minutes is compared with the requested instant.
 */
package works.jubilee.timetree.domain.reminder

import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.threeten.bp.Period
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.atStartOfDayInLocalTimezone
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getRemindersList
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.event.EventRepository2

/**
 * Implementing a suspend function type lets callers invoke the scanner directly with an Instant.
 */
class ReminderInstanceScanner @Inject constructor(
    private val calendarRepository: CalendarRepositoryImpl,
    private val eventRepository: EventRepository2,
    private val systemZoneId: ZoneId,
    private val dispatchers: AppCoroutineDispatchers
) : suspend (Instant) -> List<ReminderInstanceScanner.ReminderItem> {
    companion object {
        // 指定した時間から送る必要があるリマインダーと、その対象となるイベントを4週間分探す
        private val REMINDER_SCANNING_DURATION = Period.ofDays(28)
    }

    class ReminderItem(
        val calendar: CalendarDomainModel,
        val instance: OvenInstance,
        val reminderMinutes: Int,
    )

    override suspend operator fun invoke(reminderTime: Instant): List<ReminderItem> {
        /**
         * Starting at local midnight keeps instances earlier on the same day in range, e.g. a
         * 09:00 reminder scans from 00:00 that day to 00:00 twenty-eight days later.
         */
        val startAt = reminderTime.atStartOfDayInLocalTimezone(systemZoneId)
        val endAt = startAt + REMINDER_SCANNING_DURATION
        val calendars = calendarRepository.loadAllAsync()
        val events = eventRepository.loadByTermAsync(
            calendars.map { it.id },
            startAt.toEpochMilli(),
            endAt.toEpochMilli(),
            false
        )
        /**
         * One event can expand into several instances, so the lists are flattened into one.
         */
        val instances = events.map {
            it.toInstances(
                startAt.toLocalDate(systemZoneId),
                endAt.toLocalDate(systemZoneId),
                systemZoneId
            )
        }.flatten()

        val result = mutableListOf<ReminderItem>()
        for (instance in instances) {
            val instanceStartAt = Instant.ofEpochMilli(instance.startAt)
                .let {
                    if (instance.allDay) {
                        // LocalDateをtimezone=UTCのStartOfDayにして　現在のsystemZoneIdのZonedInstantに変換する。
                        it.atZone(ZoneOffset.UTC).withZoneSameLocal(systemZoneId).atStartOfDay().toInstant()
                    } else {
                        it
                    }
                }
            val reminderItem =
                withContext(dispatchers.computation) {
                    // Equality is exact, so a start of 10:00 with a 30-minute offset matches only
                    // a reminderTime of 09:30:00.000. Because find stops at the first match, an
                    // instance yields at most one item.
                    instance.ovenEvent.getRemindersList()
                        .find { reminderMinutes ->
                            instanceStartAt.minus(reminderMinutes.toLong(), ChronoUnit.MINUTES) == reminderTime
                        }
                }
            // An instance whose calendar is not among the loaded calendars is dropped, even if a
            // reminder matched.
            val calendar = calendars.find { it.id == instance.calendarId }
            if (reminderItem != null && calendar != null) {
                result += ReminderItem(calendar, instance, reminderItem)
            }
        }
        return result
    }
}
