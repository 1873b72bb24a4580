/*
 * Base class for every scheduled alarm. A subclass supplies a request code and a trigger time, and
 * may override whether it is enabled, the PendingIntent flag, the AlarmManager type, a repeat
 * interval and the intent action. AlarmController reads these values to build and schedule a
 * broadcast, then calls onMessage or onUpdateRequest when that broadcast arrives.
 */
package works.jubilee.timetree.application.alarm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * アラームの管理を行うクラス
 *
 */
abstract class Alarm(val context: Context) {
    enum class AlarmKind(val id: Int) {
        REMINDER(100),
        RECOMMEND_INVITE(200),
        TODAY(300),
        APP_WIDGET(301),
        REQUEST_SYNC(302),
        PUBLIC_CALENDAR_WIDGET(303),
        COUNT_REMINDER(500),
        INTERESTED_EVENT_ALL_DAY(700),
        INTERESTED_EVENT_NOT_ALL_DAY(701),
    }

    abstract val requestCode: Int
    abstract val alarmAt: Long

    open val isEnable: Boolean
        get() = true

    open val intentFlag: AlarmController.PendingFlag
        get() = AlarmController.PendingFlag.UPDATE_CURRENT

    open val alarmType: Int
        get() = AlarmManager.RTC_WAKEUP

    open val interval: Long
        get() = INTERVAL_UNSPECIFIED

    /**
     * True only when a subclass overrides interval with a value other than -1; setAlarm then uses
     * an inexact repeating alarm instead of an exact one.
     */
    val isValidInterval: Boolean
    get() = interval != INTERVAL_UNSPECIFIED

    open val action: String
        get() = DEFAULT_ALARM

    /**
     * Hook for adding subclass-specific data to the broadcast intent; it runs both when scheduling
     * and when cancelling.
     */
    open fun onAlarmCreate(intent: Intent) {}

    /**
     * アラームから呼ばれるメソッド
     *
     * @param intent Intent
     */
    abstract suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers)

    /**
     * アラームの更新要求が発行された時に呼ばれるメソッド
     *
     * @param intent Intent
     */
    abstract suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers)

    companion object {
        private const val INTERVAL_UNSPECIFIED: Long = -1
        private const val DEFAULT_ALARM = "default_alarm"
    }

}
