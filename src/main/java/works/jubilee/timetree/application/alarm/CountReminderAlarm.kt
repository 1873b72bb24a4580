/*
 * Schedules and fires reminder notifications for event day-count milestones. The init block pulls
 * its collaborators from the Hilt application entry point. setNextAlarm searches up to a year
 * ahead of the current alarm time (or now) for the soonest milestone and stores it in
 * alarmDateTime, which alarmAt exposes to the alarm controller. When the alarm fires, onMessage
 * reads the scheduled time back from the intent, notifies every event whose milestone falls at
 * that soonest time, then computes and sets the next alarm. onUpdateRequest and resetAlarm cancel
 * the pending alarm and reschedule it, so alarmDateTime is mutable state shared by all these
 * paths.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Completable
import kotlinx.coroutines.withContext
import app.milestone.DayCountMilestone
import app.milestone.MilestoneLoader
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.application.AppInfo
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.toBaseInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.repository.event.EventRepository2 as EventRepository
import works.jubilee.timetree.util.RxSchedulers

class CountReminderAlarm(context: Context) : Alarm(context) {
    interface AlarmDependencies {
        fun eventRepository(): EventRepository
        fun notificationHelper(): AppNotificationManager
        fun applicationInfo(): AppInfo
        fun alarmController(): AlarmController
    }

    private val eventRepository: EventRepository
    private val alarmController: AlarmController
    private val applicationInfo: AppInfo
    private val notificationHelper: AppNotificationManager
    override val action: String
    override val requestCode: Int

    /**
     * Stays null until setNextAlarm or onMessage assigns it.
     */
    private var alarmDateTime: DateTime? = null

    init {
        val alarmDependencies = EntryPointAccessors.fromApplication(
                context,
                AlarmDependencies::class.java
        )
        eventRepository = alarmDependencies.eventRepository()
        alarmController = alarmDependencies.alarmController()
        applicationInfo = alarmDependencies.applicationInfo()
        notificationHelper = alarmDependencies.notificationHelper()
        // Built from the package name, so the action string is specific to this app.
        action = "${applicationInfo.packageName}.count_reminder"
        requestCode = AlarmKind.COUNT_REMINDER.id
    }

    private fun loadDayCountEventsInRange(
            fromDateTime: DateTime,
            toDateTime: DateTime
    ): List<Pair<OvenEvent, DayCountMilestone>> =
            eventRepository.loadDayCountEvents(fromDateTime, toDateTime)

    private fun notifyDayCountMilestone(event: OvenEvent, dayCountMilestone: DayCountMilestone) {
        // When toBaseInstance returns null, no notification is shown for the event.
        event.toBaseInstance()?.let {
            notificationHelper.notifyCountReminderMessage(
                    context = context,
                    title = event.title,
                    message = dayCountMilestone.milestoneText.getNotificationText(context),
                    instance = it,
                    isEventAttended = event.isAttended()
            )
        }
    }

    private fun setNextAlarm() {
        // 現在のAlarm日時(ないなら現在日時)
        val currentAlartDateTime = alarmDateTime ?: DateTime()

        // The search starts one minute after the current alarm so that a milestone that has just
        // fired is not picked again. For example, an alarm at 9:00 searches from 9:01.
        val fromDateTime = currentAlartDateTime.plusMinutes(1)
        val toDatetime = currentAlartDateTime.plusYears(1)

        // 次のAlarm日を取得
        val nextAlarmDateTime = loadDayCountEventsInRange(fromDateTime, toDatetime)
                .firstOrNull()
                ?.second
                ?.dateTime

        // なければ1日後
        alarmDateTime = nextAlarmDateTime ?: currentAlartDateTime.plusDays(1)
    }

    /**
     * Long.MAX_VALUE is returned while no alarm time has been computed yet.
     */
    override val alarmAt: Long
        get() = alarmDateTime?.millis ?: Long.MAX_VALUE

    // パターンが2つ以上(例えば1週間と365日)ある場合は、直近の日程で通知する、となる
    fun EventRepository.loadDayCountEvents(
            fromDateTime: DateTime,
            toDateTime: DateTime
    ): List<Pair<OvenEvent, DayCountMilestone>> =
            loadDayCountEvents().blockingGet()
                    .map { event ->
                        // Eventの開始タイムゾーンに合わせる
                        val fromDateTimeWithTimeZone = fromDateTime.withZone(DateTimeZone.forID(event.startTimezone))
                        // Both range ends are moved into the event's start time zone, so
                        // milestones are compared on that zone's calendar.
                        val toDateTimeWithTimeZone = toDateTime.withZone(DateTimeZone.forID(event.startTimezone))
                        val startDateTime = DateTime(event.startAt, DateTimeZone.forID(event.startTimezone))

                        // A missing day count throws, and the exception aborts the load for every
                        // event.
                        val eventDayCount = event.getEventDayCount()
                                ?: throw IllegalArgumentException("Required value was null.")

                        val repeatInstanceDateList =
                                // 繰り返しのEventの場合は、Counterの年をまたいで処理を行う必要があるので範囲を見て年をずらしたEvent情報を取る
                                if (event.hasRecurrences()) {
                                    // Instances are expanded from the event's first start to one
                                    // year past the range end, which lets yearly repeats that
                                    // cross the counter's year boundary be found.
                                    event.toInstances(
                                            fromDate = startDateTime.toLocalDate(),
                                            toDate = toDateTimeWithTimeZone.plusYears(1).toLocalDate(),
                                            localTimeZone = DateTimeZone.forID(event.startTimezone)
                                    ).map { instance ->
                                        DateTime(
                                                instance.startAt,
                                                DateTimeZone.forID(event.startTimezone)
                                        )
                                    }
                                } else {
                                    // Non-recurring events pass no repeat dates to the loader.
                                    emptyList()
                                }

                        // Null when load returns nothing, and the mapNotNull below then drops the
                        // event.
                        val firstMilestone = MilestoneLoader(
                                eventDayCount,
                                startDateTime,
                                event.title
                        )
                                .load(fromDateTimeWithTimeZone, toDateTimeWithTimeZone, repeatInstanceDateList)
                                .firstOrNull()

                        event to firstMilestone
                    }
                    .mapNotNull { pair -> pair.second?.let { pair.first to it } }
                    // Counterが多い場合、直近のアラームのMilestoneのEvent一覧を返す
                    .groupBy { it.second.dateTime }
                    .minByOrNull { it.key }
                    ?.value
                    ?: emptyList()

    override fun onAlarmCreate(intent: Intent) {
        // Stores the scheduled time in the intent so that onMessage can rebuild the search range
        // when the alarm fires.
        intent.putExtra(KEY_ALARM_AT, alarmAt)
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // Intents without the extra are ignored, and no next alarm is set for them.
        if (!intent.hasExtra(KEY_ALARM_AT)) return

        val alarmAt = intent.getLongExtra(KEY_ALARM_AT, Long.MAX_VALUE)

        // The range starts exactly at alarmAt, not a minute later as in setNextAlarm, so the
        // milestone that triggered this alarm is included.
        val dayCountEvents = withContext(appCoroutineDispatchers.database) {
            loadDayCountEventsInRange(DateTime(alarmAt), DateTime(alarmAt).plusYears(1))
        }

        // All pairs share one milestone time because of the groupBy, so alarmDateTime ends up at
        // the fired milestone, and setNextAlarm searches after it.
        dayCountEvents.forEach { eventPair ->
            alarmDateTime = eventPair.second.dateTime

            notifyDayCountMilestone(eventPair.first, eventPair.second)
        }

        // setNextAlarm blocks on the repository, so it runs on the database dispatcher.
        withContext(appCoroutineDispatchers.database) {
            setNextAlarm()
        }
        alarmController.setAlarm(this@CountReminderAlarm)
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // The pending alarm is cancelled before a new time is computed, so it is replaced and not
        // duplicated.
        alarmController.cancelAlarm(this@CountReminderAlarm)

        withContext(appCoroutineDispatchers.database) {
            setNextAlarm()
        }
        alarmController.setAlarm(this@CountReminderAlarm)
    }

    /**
     * A non-suspending reschedule: setNextAlarm runs on the schedulers from RxSchedulers, and the
     * alarm is set only when that work completes.
     */
    fun resetAlarm() {
        alarmController.cancelAlarm(this@CountReminderAlarm)

        Completable.fromAction { setNextAlarm() }
                .compose(RxSchedulers.applyCompletableSchedulers())
                .doOnComplete { alarmController.setAlarm(this@CountReminderAlarm) }
                .subscribe()
    }

    companion object {
        private const val KEY_ALARM_AT = "alarm_at"
    }
}
