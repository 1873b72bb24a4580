/*
 * Keeps the home-screen widgets current with a daily alarm. Each received message or update
 * request first redraws the day and monthly widgets for today, then schedules the next alarm.
 * setNextAlarm runs on the application scope: it cancels the current alarm, reads the widget
 * enabled flag on the disk dispatcher, and, if the flag is set, stores a trigger time just after
 * the next midnight in _alarmAt, which alarmAt reports to the controller.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import app.calendar4.CalendarPositions
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.util.WidgetHelper

/**
 * アプリのウィジェットが更新されるアラームを設定する
 */
class AppWidgetAlarm(context: Context) : Alarm(context) {

    /**
     * Resolved on first access, so dependencies are fetched only once a message or scheduling call
     * needs them.
     */
    val entryPoint: EntryPoint by lazy {
        EntryPointAccessors.fromApplication(context, EntryPoint::class.java)
    }

    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {
        fun applicationScope(): CoroutineScope
        fun appWidgetManager(): AppWidgetRefresher
        fun appWidgetMonthlyManager(): MonthlyWidgetManager
        fun widgetUtils(): WidgetHelper
        fun alarmController(): AlarmController
        fun appCoroutineDispatchers(): AppCoroutineDispatchers
    }

    override val requestCode: Int = Alarm.AlarmKind.APP_WIDGET.id

    override val alarmAt: Long
        get() = _alarmAt

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        refreshWidgets()
        setNextAlarm()
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        refreshWidgets()
        setNextAlarm()
    }

    /**
     * Stays 0 until a scheduling run finds widgets enabled, and is left unchanged when they are
     * disabled.
     */
    private var _alarmAt: Long = 0

    fun setNextAlarm() {
        val alarmController = entryPoint.alarmController()
        entryPoint.applicationScope().launch {
            // The cancel runs before the enabled check, so disabled widgets end up with no pending
            // alarm.
            alarmController.cancelAlarm(this@AppWidgetAlarm)

            val isEnabled = withContext(entryPoint.appCoroutineDispatchers().disk) {
                entryPoint.appWidgetManager().isEnabled
            }
            if (isEnabled) {
                // 毎日0時に繰り返す
                val nowTime = DateTime.now()
                // At 15:30 on the 3rd, this gives 00:00 on the 4th in the default time zone.
                _alarmAt = nowTime.plusDays(1).withTimeAtStartOfDay().millis

                // 付与時刻はランダムな振れ幅をもたせる
                val random = Random.nextLong(0, 60)
                // Random.nextLong excludes 60, so the offset is 0 to 59 seconds; for example, 42
                // adds 42000 ms.
                _alarmAt += random * 1000
                alarmController.setAlarm(this@AppWidgetAlarm)
            }
        }
    }

    private fun refreshWidgets() {
        // Unlike setNextAlarm, this check runs on the caller's dispatcher, not on the disk
        // dispatcher.
        if (!entryPoint.appWidgetManager().isEnabled) {
            return
        }
        val now = DateTime.now()
        val day = now.withTimeAtStartOfDay()
        val widgetUtils = entryPoint.widgetUtils()
        widgetUtils.createDays(context, day.year, day.monthOfYear, 1)
        widgetUtils.createEvents(context, day.year, day.monthOfYear, day.dayOfMonth, 1)

        val appWidgetMonthlyManager = entryPoint.appWidgetMonthlyManager()
        appWidgetMonthlyManager.setViewDate(day.year, day.monthOfYear)
        // Selects today's cell in the month that setViewDate has just shown.
        appWidgetMonthlyManager.selectDayPosition = CalendarPositions.getDayPosition(day.year, day.monthOfYear, day.dayOfMonth)
        appWidgetMonthlyManager.refresh(context)

        widgetUtils.sendWidgetUpdateLog(context)
    }
}
