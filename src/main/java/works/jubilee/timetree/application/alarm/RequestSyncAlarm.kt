/*
 * Warns the user when event and event-activity records are still waiting for sync, and keeps
 * rechecking every five seconds while any remain. The last warning time is kept in shared
 * preferences under SYNC_ALARM_KEY and passed to both repositories' countUnsyncAll. Counting runs
 * on the database dispatcher. onMessage posts a forced notification when the count is positive and
 * stores the current time. onUpdateRequest calls setNextAlarm, which cancels this alarm and rearms
 * it only while the count stays positive; onMessage itself never rearms.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import app.prefs.SharedPreferencesHelper
import app.resources.AppStrings as AppResources
import app.resources4.StringResources
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.application.notification.NotificationChannelSpec
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.model.EventActivityRepository
import works.jubilee.timetree.model.OvenEventRepository

/**
 * 同期要求されているが、実際のイベント同期は起こっていないデータ数をチェックするアラーム。
 * 未同期のデータがある場合は5秒後に再チェックする。
 */
class RequestSyncAlarm : Alarm {
    /**
     * All five dependencies are resolved eagerly when the alarm is constructed.
     */
    constructor(context: Context) : super(context) {
        val entryPoint = EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
        sharedPreferencesHelper = entryPoint.sharedPreferencesHelper()
        alarmController = entryPoint.alarmController()
        ovenEventModel = entryPoint.ovenEventModel()
        ovenEventActivityModel = entryPoint.ovenEventActivityModel()
        notificationHelper = entryPoint.notificationHelper()
    }

    private val sharedPreferencesHelper: SharedPreferencesHelper
    private val alarmController: AlarmController
    private val ovenEventModel: OvenEventRepository
    private val ovenEventActivityModel: EventActivityRepository
    private val notificationHelper: AppNotificationManager

    override val requestCode: Int
        get() = Alarm.AlarmKind.REQUEST_SYNC.id

    /**
     * Stays 0 until setNextAlarm finds unsynced items and sets a time.
     */
    override var alarmAt: Long = 0L
        private set

    interface EntryPoint {
        fun sharedPreferencesHelper(): SharedPreferencesHelper
        fun alarmController(): AlarmController
        fun ovenEventModel(): OvenEventRepository
        fun ovenEventActivityModel(): EventActivityRepository
        fun notificationHelper(): AppNotificationManager
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // Defaults to 0L when no warning has ever been saved.
        val updatedAt = getLastSyncAlarmTime()
        val unsychronizedCount = withContext(appCoroutineDispatchers.database) {
            countUnsyncedItems(updatedAt)
        }
        // A zero count posts nothing and leaves the stored time unchanged.
        if (unsychronizedCount > 0) {
            notifyUnsyncedCount(unsychronizedCount)
        }
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // 5秒後に設定する
        setNextAlarm(appCoroutineDispatchers)
    }

    private fun countUnsyncedItems(updatedAt: Long): Long {
        // The total is the sum of both repositories' counts for the same timestamp.
        return ovenEventModel.countUnsyncAll(updatedAt) + ovenEventActivityModel.countUnsyncAll(updatedAt)
    }

    private fun notifyUnsyncedCount(unsychronizedCount: Long) {
        val title = context.getString(AppResources.app_name)
        val message = context.getString(StringResources.warning_unsync_request)
        // The count is inserted as text into the message's placeholder; for example, 3 unsynced
        // items gives "3".
        val text = String.format(message, unsychronizedCount.toString())
        notificationHelper.notifyForce(context, NotificationChannelSpec.News.channelId, title, text)
        // Saving the current time means the next count uses this warning's time as its argument.
        saveSyncAlarmTime(System.currentTimeMillis())
    }

    private fun getLastSyncAlarmTime(): Long {
        return sharedPreferencesHelper.getLong(SYNC_ALARM_KEY, 0L)
    }

    private fun saveSyncAlarmTime(time: Long) {
        sharedPreferencesHelper.apply(SYNC_ALARM_KEY, time)
    }

    suspend fun setNextAlarm(appCoroutineDispatchers: AppCoroutineDispatchers) {
        // Cancelled first, so a previously armed alarm does not survive when the recount comes
        // back zero.
        alarmController.cancelAlarm(this)
        val updatedAt = getLastSyncAlarmTime()
        val count = withContext(appCoroutineDispatchers.database) {
            countUnsyncedItems(updatedAt)
        }
        if (count > 0) {
            // For example, if now is 1,000,000 ms, alarmAt becomes 1,005,000 ms.
            alarmAt = Instant.now().plusSeconds(RETRY_SYNC_ALARM_AFTER_SECOND).toEpochMilli()
            alarmController.setAlarm(this)
        }
    }

    private companion object {
        const val RETRY_SYNC_ALARM_AFTER_SECOND = 5L
        const val SYNC_ALARM_KEY = "sync_alarm_time"
    }
}
