/*
 * Builds and schedules a daily notification that lists up to three of the day's event instances,
 * or a birthday greeting. Dependencies come from a Hilt entry point in init. When the alarm fires,
 * onMessage checks the push settings and runs the query on the database dispatcher. It then builds
 * a title and message, posts them through AppNotificationManager and reschedules. setNextAlarm
 * always cancels first, then computes the next time, stores it in millis (which alarmAt returns)
 * and hands the alarm back to AlarmController.
 */
package works.jubilee.timetree.application.alarm

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.calendar4.CalendarPositions
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.Random
import kotlin.math.min
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import resources.R
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * millis stays 0 until setNextAlarm assigns a scheduled time.
 */
class TodayAlarm @JvmOverloads constructor(
    context: Context,
    private var millis: Long = 0
) : Alarm(context) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AlarmDependencies {
        fun localUserRepository(): LocalUserRepositoryImpl
        fun getOvenInstances(): OvenInstanceQuery
        fun alarmController(): AlarmController
        fun pushState(): NotificationSettingsStore
        fun notificationHelper(): AppNotificationManager
    }

    private val localUserRepository: LocalUserRepositoryImpl
    private val getOvenInstances: OvenInstanceQuery
    private val alarmController: AlarmController
    private val notificationPushState: NotificationSettingsStore
    private val notificationHelper: AppNotificationManager

    /**
     * Read once on first access, so later changes to the repository's user are not seen by this
     * instance.
     */
    private val localUser: LocalUser? by lazy {
        localUserRepository.user
    }

    // Next occurrence of the given time of day, today if still ahead, otherwise tomorrow
    private val nextAlarmAt: (Int, Int) -> DateTime = { hour, minute ->
        val time = DateTime().withTime(hour, minute, 0, 0)
        time.let {
            // A time exactly equal to now still counts as today.
            if (it.millis >= System.currentTimeMillis()) {
                it
            } else {
                null
            }
        } ?: time.plusDays(1).withTime(hour, minute, 0, 0)
    }

    init {
        // The non-null vals below are assigned here from the application singleton component,
        // before any method can use them.
        val appEntryPoint = EntryPointAccessors.fromApplication(context, AlarmDependencies::class.java)
        localUserRepository = appEntryPoint.localUserRepository()
        getOvenInstances = appEntryPoint.getOvenInstances()
        alarmController = appEntryPoint.alarmController()
        notificationPushState = appEntryPoint.pushState()
        notificationHelper = appEntryPoint.notificationHelper()
    }

    override val alarmAt: Long
        get() = millis

    /**
     * Every instance uses the same code from AlarmKind.TODAY, so scheduling one replaces any other
     * today alarm.
     */
    override val requestCode: Int = Alarm.AlarmKind.TODAY.id

    @SuppressLint("CheckResult")
    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        if (!notificationPushState.todayPush) {
            return
        }

        // Collects the Rx stream into a list and suspends until it completes, off the caller's
        // dispatcher.
        var ovenInstances = withContext(appCoroutineDispatchers.database) {
            getOvenInstances.execute(
                OvenInstanceQuery.QueryParams(
                    context,
                    MAX_DISPLAY_EVENT_COUNT,
                    CalendarPositions.dayPosition,
                    -20L,
                    false,
                    false,
                    null
                )
            ).toList().await()
        }
        // Keeps only the instances for which filterNotAttendingEvent returns true, given each
        // calendar id and attendance flag.
        if (notificationPushState.todayPushOnlyAttended) {
            ovenInstances = ovenInstances.filter { notificationHelper.filterNotAttendingEvent(it.calendarId, it.ovenEvent.isAttended()) }
        }
        // Nothing is shown when the list is empty and no-event pushes are off, but the alarm is
        // still rescheduled for the next day.
        if (ovenInstances.isEmpty() && !notificationPushState.todayPushNoEvent) {
            setNextAlarm()
            return
        }

        val title = if (ovenInstances.isNotEmpty()) {
            context.getString(R.string.today_alarm_push_title, ovenInstances.size.toString())
        } else {
            context.getString(R.string.today_alarm_push_title_no_event)
        }
        val birthDay = localUser?.birthDay

        // On the birthday, the greeting replaces the count-based intro, and the event lines below
        // are still appended.
        var message = if (localUser != null && birthDay != null
            && TimeTreeDateUtils.getBirthdayUntil(birthDay) == 0
        ) {
            if (localUser != null && !localUser!!.name.isNullOrEmpty()) {
                context.getString(R.string.today_alarm_push_birthday_message, localUser!!.getDisplayName(context))
            } else {
                context.getString(R.string.today_alarm_push_birthday_message_no_name)
            }
        } else {
            // The count is clamped to 3, so 5 instances pick message_3, just as exactly 3 do.
            when (min(MAX_DISPLAY_EVENT_COUNT, ovenInstances.size)) {
                0 -> context.getString(R.string.today_alarm_push_message_0)
                1 -> context.getString(R.string.today_alarm_push_message_1)
                2 -> context.getString(R.string.today_alarm_push_message_2)
                MAX_DISPLAY_EVENT_COUNT -> context.getString(R.string.today_alarm_push_message_3)
                else -> context.getString(R.string.today_alarm_push_message_3)
            }
        }

        for (i in 0 until min(MAX_DISPLAY_EVENT_COUNT, ovenInstances.size)) {
            val ov = ovenInstances[i]
            // All-day events get no time prefix, and timed ones get the formatted start time plus
            // a space.
            val time = if (ov.allDay) "" else TimeTreeDateUtils.formatTime(context, ov.getDisplayStartAt(context)) + " "
            message += (""
                + "\n"
                + context.getString(R.string.today_alarm_push_event, time, ov.getDisplayTitle(context)))
        }
        // Adds how many instances were not listed, so 5 instances append a count of 2.
        if (ovenInstances.size > MAX_DISPLAY_EVENT_COUNT) {
            message += (""
                + context.getString(R.string.today_alarm_push_event_count, (ovenInstances.size - 3).toString()))
        }

        notificationHelper.notifyTodayAlarm(context, title, message)
        setNextAlarm()
    }

    /**
     * An update request only recomputes the schedule from the current settings.
     */
    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        setNextAlarm()
    }

    fun setNextAlarm() {
        // Cancelling before any check means disabled pushes, a missing user or an unset time leave
        // no pending alarm.
        alarmController.cancelAlarm(this)

        if (!notificationPushState.todayPush) {
            return
        }

        // Without a user, a creation time or a non-negative push time, the method returns and
        // nothing is scheduled.
        val user = localUser ?: return
        val createdAt = user.createdAt ?: return
        val userCreatedAt = DateTime(createdAt)
        val todayPushTime = notificationPushState.todayPushTime
        val pushTime = if (todayPushTime < 0) {
            null
        } else {
            todayPushTime
        } ?: return

        // todayPushTime holds minutes since midnight, so 450 gives 07:30.
        val hour = pushTime / 60
        val minute = pushTime % 60
        // Never fire on the day the user was created
        val newAlarmTime = nextAlarmAt(hour, minute).let {
            // daysBetween counts whole 24-hour days, so a user created at 20:00 whose 07:30 alarm
            // is 11.5 hours later gets 0 and is moved to the following morning.
            val days = Days.daysBetween(userCreatedAt, it).days
            if (days != 0) it else it.plusDays(1).withTime(hour, minute, 0, 0)
        }

        // Spread alarms that are not imminent by a random offset of up to a minute
        val alarmTime = if (newAlarmTime.millis <= System.currentTimeMillis() + 61000) {
            newAlarmTime
        } else {
            // Random is unseeded, so the offset differs from device to device. nextInt(60) gives
            // 0 to 59 whole seconds; a draw of 42 moves a 07:30:00 alarm to 07:30:42.
            newAlarmTime.plusMillis(Random().nextInt(60) * 1000)
        }
        // alarmAt reads millis, so it must be set before setAlarm reads this alarm.
        millis = alarmTime.millis
        alarmController.setAlarm(this)
    }

    companion object {
        /**
         * Caps the listed events and picks the message variant, and is also passed to the instance
         * query.
         */
        const val MAX_DISPLAY_EVENT_COUNT = 3
    }
}
