/*
 * Base for scheduled alarms: each subclass supplies a request code and trigger time, may override
 * the action, pending-intent flag, enabled state and repeat interval, and handles message and
 * update-request intents in suspend functions that receive the app's coroutine dispatchers.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

abstract class BaseAlarm(val context: Context) {

    enum class AlarmType(val id: Int) {
        REMINDER(100),
        RECOMMEND_INVITE(200),
        TODAY(300),
        APP_WIDGET(301),
        REQUEST_SYNC(302),
        PUBLIC_CALENDAR_ANALYTICS(303),
        COUNT_REMINDER(500),
        GIFT(600),
    }

    open val alarmType = 0

    abstract val requestCode: Int

    open val action = DEFAULT_ALARM

    open val intentFlag = AlarmController.PendingFlag.UPDATE_CURRENT

    abstract val alarmAt: Long

    open val isEnable = true

    open val interval = INTERVAL_UNSPECIFIED
    /**
     * The default interval of -1 means no repeat was set, and any other value, including 0, counts
     * as valid.
     */
    fun isValidInterval() = interval != INTERVAL_UNSPECIFIED

    open fun onAlarmCreate(intent:Intent) { /* NoOps */ }

    abstract suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers)

    abstract suspend fun onUpdateRequest(intent:Intent, appCoroutineDispatchers: AppCoroutineDispatchers)

    companion object {
        private const val DEFAULT_ALARM = "default_alarm"
        private const val INTERVAL_UNSPECIFIED = -1L
    }
}
