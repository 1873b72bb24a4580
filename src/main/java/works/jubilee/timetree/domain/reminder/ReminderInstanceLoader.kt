/*
 * Finds the event instances whose reminder fires exactly at a given instant. It scans 28 days from
 * local midnight of that instant's day across all calendars, expands each event into instances,
 * keeps those with a reminder offset (minutes before start) that lands on the instant, and pairs
 * each with its owning calendar.
 */
package works.jubilee.timetree.domain.reminder

import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.temporal.ChronoUnit
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.atStartOfDayInLocalTimezone
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getRemindersList
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.repository.calendar.CalendarRepository
import works.jubilee.timetree.repository.event.EventRepository3

class ReminderInstanceLoader @Inject internal constructor(
  private val calendarRepository: CalendarRepository,
  private val eventRepository: EventRepository3,
  private val systemZoneId: ZoneId,
  private val dispatchers: AppCoroutineDispatchers
) : suspend (Instant) -> List<ReminderInstanceLoader.ScheduledReminder> {

  override suspend operator fun invoke(reminderTime: Instant): List<ScheduledReminder> {
    // Scanning from the start of the local day, not from the instant itself, keeps instances that
    // start earlier that same day.
    val scanFrom = reminderTime.atStartOfDayInLocalTimezone(systemZoneId)
    // cap at 4 weeks
    val scanUntil = scanFrom + REMINDER_SCANNING_DURATION

    val calendars: List<CalendarDomainModel> = calendarRepository.loadAllAsync()

    return eventRepository.loadByTermAsync(
      calendars.map(CalendarDomainModel::id),
      startAt = scanFrom.toEpochMilli(),
      until = scanUntil.toEpochMilli(),
      isInfinity = false,
    )
      .map { rawEvent ->
        rawEvent.toInstances(
          scanFrom.toLocalDate(systemZoneId),
          scanUntil.toLocalDate(systemZoneId),
          systemZoneId
        )
      }
      .flatten()
      .mapNotNull { instance ->
        val zonedInstanceStartAt: Instant = instance.startAt
          .let(Instant::ofEpochMilli)
          .let {
            // An all-day start is read as a UTC wall-clock date and moved to local midnight. For
            // example, 00:00 UTC in Tokyo becomes 00:00 JST, so offsets count from the local start
            // of that day.
            if (instance.allDay) {
              it.atZone(ZoneOffset.UTC).withZoneSameLocal(systemZoneId).atStartOfDay().toInstant()
            } else {
              it
            }
          }

        // Only the first matching offset is kept. An instance with no match is dropped.
        val offsetMinutes = withContext(dispatchers.computation) {
          instance.ovenEvent.getRemindersList().firstOrNull { offset ->
            zonedInstanceStartAt.minus(offset.toLong(), ChronoUnit.MINUTES) == reminderTime
          }
        } ?: return@mapNotNull null

        // An instance whose calendar is missing from the loaded list is dropped.
        val ownerCalendar = calendars.firstOrNull { it.id == instance.calendarId }
          ?: return@mapNotNull null

        ScheduledReminder(ownerCalendar, instance, offsetMinutes)
      }
  }

  /**
   * reminderMinutes holds the matched offset.
   */
  class ScheduledReminder(
    val calendar: CalendarDomainModel,
    val instance: OvenInstance,
    val reminderMinutes: Int
  )

  companion object {
    /**
     * Instances starting after this window are never loaded, so they never match.
     */
    private val REMINDER_SCANNING_DURATION: Duration = Duration.ofDays(28)
  }
}
