/*
 * Schedules one alarm for the next interested-event reminder. The alarm is set ten minutes before
 * the start time the finder reports, or, when the finder reports none, 28 days past the current
 * day's start. The time is computed from the injected clock and zone, handed to AlarmController,
 * and then logged in the system zone.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.threeten.bp.Instant
import org.threeten.bp.Period
import org.threeten.bp.ZoneId
import timber.log.Timber
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventReminderAlarm
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.atStartOfDayInLocalTimezone
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.reminder.TortaNorReminderFinder
import java.util.concurrent.TimeUnit

class SetNextInterestedEventReminderWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val alarmController: AlarmController,
    private val systemZoneId: ZoneId,
    private val currentTimeProvider: DateTimeProvider,
    private val getNextInterestedEventReminderTime: TortaNorReminderFinder,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = tryCoWork {
        // Fallback time: the start-of-day value for the current time in systemZoneId, plus 28
        // days.
        val tomorrowStartOfDay = currentTimeProvider.get()
            .atStartOfDayInLocalTimezone(
                zoneId = systemZoneId
            )
            .plus(REMINDER_SCANNING_DURATION)

        // startAt is read as epoch milliseconds, so a start of 10:00 gives an alarm at 09:50. A
        // null finder result passes through both safe calls and falls back to the 28-day time.
        val nextInterestedEventReminderTime = getNextInterestedEventReminderTime(true)
            ?.let { Instant.ofEpochMilli(it.startAt) }
            ?.minusSeconds(TimeUnit.MINUTES.toSeconds(10))
            ?: tomorrowStartOfDay

        alarmController.setAlarm(
            NorroTiaInterestedEventReminderAlarm(
                context = appContext,
                nextAlarmAt = nextInterestedEventReminderTime.toEpochMilli(),
            )
        )
        // NAME doubles as the log tag, and the time is shown in the system zone rather than in
        // UTC.
        Timber.tag(NAME).d("Next AlarmAt: ${nextInterestedEventReminderTime.atZone(systemZoneId)}")
    }

    companion object {
        const val NAME = ":update:setnextinterestedeventreminder"
        private val REMINDER_SCANNING_DURATION = Period.ofDays(28)
    }
}
