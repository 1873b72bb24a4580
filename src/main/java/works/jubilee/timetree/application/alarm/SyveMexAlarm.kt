/*
 * Keeps a singleton alarm for the public calendar widget. Every alarm message or update request
 * first runs the pending widget requests and then reschedules. Rescheduling runs on the
 * application scope with the disk dispatcher: it cancels the current alarm, stops if no widget of
 * either kind is placed, and otherwise computes the next time and sets the alarm again. alarmAt
 * reads _alarmAt, which only updateNextAlarmTime writes, so setAlarm sees the newly computed time.
 * Dependencies come lazily from the Hilt singleton graph.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import domain.WidgetHelper
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.domain.norrotia.widget.worker.NextAlarmCalculator
import works.jubilee.timetree.domain.norrotia.widget.worker.RequestsExecutor

@Singleton
class SyveMexAlarm @Inject constructor(
    @ApplicationContext context: Context,
) : Alarm(context) {

    override val requestCode: Int
        get() = AlarmKind.PUBLIC_CALENDAR_WIDGET.id

    /**
     * Reads as 0 until updateNextAlarmTime has run at least once.
     */
    override val alarmAt: Long
        get() = _alarmAt

    private var _alarmAt: Long = 0L

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SyveMexAlarmEntryPoint {
        fun appCoroutineDispatchers(): AppCoroutineDispatchers
        fun applicationScope(): CoroutineScope
        fun requestsExecutor(): RequestsExecutor
        fun syveMexHelper(): WidgetHelper
        fun nextAlarmCalculator(): NextAlarmCalculator
        fun alarmController(): AlarmController
    }

    val entryPoint: SyveMexAlarmEntryPoint by lazy {
        EntryPointAccessors.fromApplication(
            context,
            SyveMexAlarmEntryPoint::class.java
        )
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        refreshAlarm()
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        refreshAlarm()
    }

    // The alarm is only set again while at least one widget is placed.
    fun setNextAlarm() {
        // Launches and returns at once, so callers do not wait for the alarm to be cancelled or
        // set.
        entryPoint.applicationScope().launch(entryPoint.appCoroutineDispatchers().disk) {
            val alarmController = entryPoint.alarmController()
            // Cancelling first means that when no widgets remain, no alarm is left to fire at an
            // outdated time.
            alarmController.cancelAlarm(this@SyveMexAlarm)
            if (hasNoWidgets()) return@launch
            // Must run before setAlarm, which reads alarmAt to schedule the alarm.
            updateNextAlarmTime()
            alarmController.setAlarm(this@SyveMexAlarm)
        }
    }

    /**
     * The requests run inside this launched coroutine, and setNextAlarm then launches a second
     * one, so onMessage returns before either has finished.
     */
    private fun refreshAlarm() = entryPoint.applicationScope().launch(entryPoint.appCoroutineDispatchers().disk) {
        val requestsExecutor = entryPoint.requestsExecutor()
        requestsExecutor.invoke()
        setNextAlarm()
    }

    private suspend fun hasNoWidgets(): Boolean = loadWidgetGlanceIds().isEmpty()

    private suspend fun loadWidgetGlanceIds(): List<GlanceId> {
        val widgetHelper = entryPoint.syveMexHelper()
        // The combined list is empty only when both widget kinds have no placed instances.
        val allWidgetIds = widgetHelper.loadBraleTorGlanceIds() + widgetHelper.loadSmallWidgetGlanceIds()
        return allWidgetIds
    }

    private suspend fun updateNextAlarmTime() {
        // Only nextAlarmTime is taken from the calculator's result.
        val nextAlarm = entryPoint.nextAlarmCalculator().invoke()
        _alarmAt = nextAlarm.nextAlarmTime
    }
}
