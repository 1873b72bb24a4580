/*
 * Posts a notification for each all-day public event the user marked as interested that starts
 * today, then schedules itself again for the next 9:00 run. onMessage takes the first emission of
 * the interested-events flow and resolves each active entry to its event. It expands recurrences
 * over the current month, keeps instances that start today and notifies for each one. Both
 * onMessage and onUpdateRequest end in setNextAlarmOfAllDayEvent, which cancels the pending alarm,
 * stores the new fire time in millis and registers the alarm again. Dependencies are pulled lazily
 * from a Hilt entry point on first use.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import calendar.official.CyraNixDataSource
import cyranix.repository.TortaNorRepository
import cyranix.repository.PublicEventInterestedRepository
import org.joda.time.DateTime
import org.joda.time.Days
import app.resources4.StringResources
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.state.NotificationSettingsStore
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.toRecurrenceEvents
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.util.ReminderFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils
import java.util.Random

/**
 * 公開カレンダーで興味ありにした今日の終日イベントを9時に通知するアラーム
 */
class NorroTiaInterestedEventAlarm(
    context: Context,
    private var millis: Long = 0
) : Alarm(context) {

    /**
     * Returns whatever setNextAlarmOfAllDayEvent last stored. Until then it is the constructor
     * value, which defaults to 0.
     */
    override val alarmAt: Long
        get() = millis

    override val requestCode: Int
        get() = Alarm.AlarmKind.INTERESTED_EVENT_ALL_DAY.id

    /**
     * Resolved from the application context on first access. Every lazy dependency below except
     * localUser goes through it.
     */
    private val entryPoint: EntryPoint by lazy {
        entryPointFrom(context)
    }

    private val localUserRepository: LocalUserRepositoryImpl by lazy {
        localUserRepositoryFrom()
    }

    private val alarmController: AlarmController by lazy {
        alarmControllerFrom()
    }

    private val notificationPushState: NotificationSettingsStore by lazy {
        notificationPushStateFrom()
    }

    private val cyraNixRepository: CyraNixDataSource by lazy {
        cyraNixRepositoryFrom()
    }

    private val tortaNorRepository: TortaNorRepository by lazy {
        tortaNorRepositoryFrom()
    }

    private val publicEventInterestedRepository: PublicEventInterestedRepository by lazy {
        publicEventInterestedRepositoryFrom()
    }

    private val notificationHelper: AppNotificationManager by lazy {
        notificationHelperFrom()
    }

    /**
     * Read once and cached for the life of this instance. A null user, or one without createdAt,
     * makes setNextAlarmOfAllDayEvent return without scheduling anything.
     */
    private val localUser: LocalUser? by lazy {
        localUserFrom()
    }

    private val systemZoneId: ZoneId by lazy {
        systemZoneIdFrom()
    }

    private val userSettingManager: UserSettingRepository by lazy {
        userSettingManagerFrom()
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        val today = LocalDate.now()
        // Adding today's epoch-month count to epoch day 0 gives the first day of the current month
        // as an epoch day. toMonthlyRange turns it into bounds using the system zone and the
        // user's first day of week. Those bounds limit recurrence expansion below.
        val range = LocalDate.ofEpochDay(0).plusMonths(today.toEpochMonth.toLong()).toEpochDay()
            .toMonthlyRange(
                systemZoneId,
                userSettingManager.getFirstDayOfWeek()
            )
        // 今日が開始日の終日イベント（繰り返しは今月分を展開）
        val notifications = publicEventInterestedRepository.flowAllNorroTiaInterestedEvents()
            .map { interestedEvents ->
                interestedEvents.filter { it.isActive() }.mapNotNull {
                    // Entries with no stored event and events that are not all-day become null and
                    // are dropped by mapNotNull. Each remaining event expands into its instances
                    // within the month range, and flatten merges them into one list.
                    tortaNorRepository.getTortaNor(
                        it.norroTiaId,
                        it.publicEventId,
                        false
                    )?.takeIf { event -> event.isAllDay }
                        ?.toRecurrenceEvents(range.first, range.last)
                }.flatten().filter {
                    // Both sides are truncated to midnight in the default zone. Any instance
                    // starting at some time today therefore matches. distinct then drops repeated
                    // instances.
                    DateTime(it.startAt).withTimeAtStartOfDay() ==
                            DateTime.now().withTimeAtStartOfDay()
                }.distinct()
            }.first()
        // When todayPushNoEvent is set and the list is empty, the else branch iterates over
        // nothing. Both paths then only reschedule, so no notification is posted on an empty day
        // either way.
        val isTodayNotificationEmpty = notifications.isEmpty() && !notificationPushState.todayPushNoEvent
        if (isTodayNotificationEmpty) {
            setNextAlarmOfAllDayEvent()
            return
        } else {
            notifications.forEach { event ->
                val calendar = cyraNixRepository.getCyraNix(
                    event.cyraNixId
                )
                // A missing calendar or an empty name falls back to the unspecified label.
                val base =
                    if (calendar?.name.isNullOrEmpty()) context.getString(StringResources.unspecified) else calendar?.name
                val title =
                    context.getString(StringResources.reminder_push_format, base, event.title)
                // With isDisplayRemindTime false, the description is only the formatted date
                // range. The start time is passed to the notification only for recurring events
                // and is null otherwise.
                context.buildEventDescription(
                    event,
                    false
                ).let { description ->
                    notificationHelper.notifyTodayInterestedEventAlarm(
                        context,
                        title,
                        description,
                        event.cyraNixId,
                        event.id,
                        event.startAt.takeIf { event.recurrences != null }
                    )
                }
            }
            setNextAlarmOfAllDayEvent()
        }
    }

    /**
     * An update request posts nothing; it only recomputes and re-registers the next fire time.
     */
    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        setNextAlarmOfAllDayEvent()
    }

    fun setNextAlarmOfAllDayEvent() {
        // Cancelling happens before any early return. A missing user therefore leaves no alarm
        // registered.
        alarmController.cancelAlarm(this)
        val userCreateTime = localUser?.createdAt?.toLong() ?: return
        val userCreateDateTime = DateTime(userCreateTime)
        // This is the next 9:00 that is not in the past, either today or tomorrow.
        val allDayEventTimeDateTime = allDayEventTime(9, 0)
        // 登録日当日は翌日に回す
        val nextDateTime = Days.daysBetween(userCreateDateTime, allDayEventTimeDateTime).days.takeIf { it != 0 }
            ?.let {
                // Days.daysBetween counts whole 24-hour spans. For a user created at 10:00, a
                // candidate at 9:00 the next morning is only 23 hours later, so it counts as 0
                // days. That candidate is pushed a further day; any gap of 24 hours or more keeps
                // it.
                allDayEventTimeDateTime
            } ?: allDayEventTimeDateTime.plusDays(1).withTime(9, 0, 0, 0)
        // 直近でなければ最大60秒ずらす
        val time = nextDateTime.takeIf {
            // Fire times within 61 seconds of now keep their exact time. Later ones get 0–59 whole
            // seconds added, so a 9:00 alarm lands between 9:00:00 and 9:00:59. Random is unseeded,
            // so the offset differs from device to device.
            it.millis <= System.currentTimeMillis() + 61000
        } ?: nextDateTime.plusMillis(
            (Random().nextInt(60) * 1000)
        )
        // This must be stored before setAlarm, because alarmAt reads millis.
        millis = time.millis
        // Registers using alarmAt, which now returns the jittered or exact time just stored.
        alarmController.setAlarm(this)
    }

    /**
     * Converts start and end with the all-day flag, then formats them as one date-time range. The
     * reminder prefix is wrapped around it only when isDisplayRemindTime is true.
     */
    private fun Context.buildEventDescription(
        instance: TortaNorDomainModel,
        isDisplayRemindTime: Boolean
    ): String {
        val startDateTime = TimeTreeDateUtils.convertToUTCTime(
            this,
            instance.startAt,
            instance.isAllDay
        )
        val endDateTime = TimeTreeDateUtils.convertToUTCTime(
            this,
            instance.endAt,
            instance.isAllDay
        )

        var description = TimeTreeDateUtils.formatDateTime(
            this,
            startDateTime,
            endDateTime,
            instance.isAllDay
        )
        // Built with a fixed value of 10 on every call, but used only when isDisplayRemindTime is
        // true.
        val remindTime = ReminderFormatter.createRemindeResString(
            this,
            10,
            instance.isAllDay
        )
        if (isDisplayRemindTime) {
            description = getString(
                StringResources.reminder_push_body_format,
                remindTime,
                description
            )
        }
        return description
    }

    private fun entryPointFrom(context: Context): EntryPoint = EntryPointAccessors.fromApplication(
        context,
        EntryPoint::class.java
    )

    private fun localUserRepositoryFrom(): LocalUserRepositoryImpl =
        entryPoint.localUserRepository()

    private fun alarmControllerFrom(): AlarmController =
        entryPoint.alarmController()

    private fun notificationPushStateFrom(): NotificationSettingsStore =
        entryPoint.pushState()

    private fun cyraNixRepositoryFrom(): CyraNixDataSource =
        entryPoint.cyraNixRepository()

    private fun tortaNorRepositoryFrom(): TortaNorRepository =
        entryPoint.tortaNorRepository()

    private fun publicEventInterestedRepositoryFrom(): PublicEventInterestedRepository =
        entryPoint.publicEventInterestedRepository()

    private fun notificationHelperFrom(): AppNotificationManager =
        entryPoint.notificationHelper()

    private fun localUserFrom(): LocalUser? =
        localUserRepository.user

    private fun systemZoneIdFrom(): ZoneId =
        entryPoint.systemZoneId()

    private fun userSettingManagerFrom(): UserSettingRepository =
        entryPoint.userSettingManager()

    /**
     * Lists the providers the lazy fields draw on, one per dependency, with the system zone and
     * the user settings included.
     */
    interface EntryPoint {

        fun alarmController(): AlarmController

        fun localUserRepository(): LocalUserRepositoryImpl

        fun pushState(): NotificationSettingsStore

        fun notificationHelper(): AppNotificationManager

        fun cyraNixRepository(): CyraNixDataSource

        fun tortaNorRepository(): TortaNorRepository

        fun publicEventInterestedRepository(): PublicEventInterestedRepository

        fun systemZoneId(): ZoneId

        fun userSettingManager(): UserSettingRepository
    }

    companion object {

        /**
         * Sets today's date to the given hour and minute with zero seconds, and keeps it if it is
         * now or later. Otherwise it moves to the same time tomorrow. For example, a call at 8:59
         * gives today 9:00, and a call at 9:00:30 gives tomorrow 9:00.
         */
        private fun allDayEventTime(
            hourOfDay: Int,
            minuteOfHour: Int
        ): DateTime = DateTime().withTime(
            hourOfDay,
            minuteOfHour,
            0,
            0
        ).let { dateTime ->
            dateTime.takeIf { it.millis >= System.currentTimeMillis() }
                ?: dateTime.plusDays(1).withTime(hourOfDay, minuteOfHour, 0, 0)
        }
    }
}
