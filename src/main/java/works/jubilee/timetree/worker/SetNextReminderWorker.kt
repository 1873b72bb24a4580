/*
 * Finds the next reminder instant, schedules a ReminderAlarm for it through AlarmController, and
 * logs that instant. The body runs inside tryCoWork, which produces the worker's Result.
 */
package works.jubilee.timetree.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.threeten.bp.ZoneId as ZoneId2
import timber.log.Timber
import works.jubilee.timetree.application.alarm.AlarmController
import works.jubilee.timetree.application.alarm.ReminderAlarm
import works.jubilee.timetree.core.worker.tryCoWork
import works.jubilee.timetree.domain.reminder.NextReminderFinder

class SetNextReminderWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted params: WorkerParameters,

    private val systemZoneId: ZoneId2,
    private val getNextReminderTime: NextReminderFinder,
    private val alarmController: AlarmController,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork() = tryCoWork {
        val nextAlarmAt = getNextReminderTime()
        // ReminderAlarm takes epoch milliseconds, so the Instant found above is converted here.
        val alarm = ReminderAlarm(appContext, nextAlarmAt.toEpochMilli())
        alarmController.setAlarm(alarm)
        // systemZoneId only affects this debug log. The alarm itself is set from the
        // zone-independent instant.
        Timber.tag(NAME).d("Next AlarmAt: ${nextAlarmAt.atZone(systemZoneId)}")
    }

    companion object {
        const val NAME = ":update:setnextreminder"
    }
}
