/*
 * Stores the data shown by the home-screen calendar widgets in a private SharedPreferences file
 * and asks the widget providers to redraw from it. createDays builds a month grid of day types
 * with label-coloured event marks, and createEvents builds a JSON list of one day's events with
 * each event's latest comment and attendee badges. Each runs an Rx chain and ends in a companion
 * callback that writes the JSON together with the viewed month or selected date, then broadcasts
 * an update according to broadcastState. refresh reruns both for the stored view month and
 * selected date, and needRefresh decides whether an event change is relevant to them. Dates move
 * around as yyyymmdd integers.
 */
package works.jubilee.timetree.util

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.content.edit
import app.calendar4.BadgeKind
import app.calendar4.CalendarPositions
import color2.LabelColor
import app.config3.AppEnvironment
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.unsafeSubscribeWith
import io.reactivex.schedulers.Schedulers
import java.util.function.IntFunction
import java.util.stream.IntStream
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.json.JSONArray
import works.jubilee.timetree.attendee.getAllAttendees
import app.rx.AppRxSchedulers
import works.jubilee.timetree.application.AppWidgetBlackEventOnlyProvider
import works.jubilee.timetree.application.AppWidgetBlackProvider
import works.jubilee.timetree.application.AppWidgetWhiteEventOnlyProvider
import works.jubilee.timetree.application.AppWidgetWhiteProvider
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyProvider
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.core.core.Hashes.md5
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.ui.display.setBadge
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.allDaySort
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.domain.GetCalendarUsers
import works.jubilee.timetree.domain.GetCalendarUsersUseCase
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.model.CalendarDay
import works.jubilee.timetree.model.CalendarUserRepository
import works.jubilee.timetree.model.EventRecord
import works.jubilee.timetree.model.OvenEventRepository
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository
import works.jubilee.timetree.repository.label.LabelRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository

/**
 * Injected as a singleton, so every caller shares one preferences file and one set of dependency
 * delegates. All widget state lives in SharedPreferences rather than in fields, so it outlives the
 * process and is seen by the widget providers that read eventData and monthData.
 */
@Singleton
class WidgetHelper @Inject constructor(
        context: Context,
        private val systemDefaultZoneIdProvider: Provider<ZoneId>,
        eventLoggerProvider: Provider<EventLogger>,
        calendarUserModelProvider: Provider<CalendarUserRepository>,
        localUserRepositoryProvider: Provider<LocalUserRepositoryImpl>,
        ovenEventModelProvider: Provider<OvenEventRepository>,
        getOvenInstancesProvider: Provider<OvenInstanceQuery>,
        eventActivityRepositoryProvider: Provider<EventActivityRepository>,
        labelRepositoryProvider: Provider<LabelRepository>,
        memorialDayRepositoryProvider: Provider<MemorialDayRepository>,
        appRxSchedulersProvider: Provider<AppRxSchedulers>,
        userSettingManagerProvider: Provider<UserSettingRepository>,
        getUsersFromEventAttendeeListProvider: Provider<GetCalendarUsers>,
        getUsersFromCalendarsProvider: Provider<GetCalendarUsersUseCase>,
) {
        /**
         * Each dependency is wrapped in a delegate built from its Provider; the private getters
         * near the end of the class read these delegates' value, so nothing is resolved until a
         * method first needs it.
         */
        private val eventLoggerDelegate = lazy(eventLoggerProvider)
        private val calendarUserModelDelegate = lazy(calendarUserModelProvider)
        private val localUserRepositoryDelegate = lazy(localUserRepositoryProvider)
        private val ovenEventModelDelegate = lazy(ovenEventModelProvider)
        private val getOvenInstancesDelegate = lazy(getOvenInstancesProvider)
        private val eventActivityRepositoryDelegate = lazy(eventActivityRepositoryProvider)
        private val labelRepositoryDelegate = lazy(labelRepositoryProvider)
        private val memorialDayRepositoryDelegate = lazy(memorialDayRepositoryProvider)
        private val appRxSchedulersDelegate = lazy(appRxSchedulersProvider)
        private val userSettingManagerDelegate = lazy(userSettingManagerProvider)
        private val getUsersFromEventAttendeeListDelegate = lazy(getUsersFromEventAttendeeListProvider)
        private val getUsersFromCalendarsDelegate = lazy(getUsersFromCalendarsProvider)
        /**
         * AppWidgetManager and the widget SharedPreferences come from the constructor's Context
         * through companion helpers and are read through property delegation in
         * appWidgetManagerInstance and widgetSharedPreferences.
         */
        private val appWidgetManagerDelegate = lazy { getAppWidgetManager(context) }
        private val sharedPreferencesDelegate = lazy { getWidgetPreferences(context) }

        /**
         * Rebuilds the month grid for the month currently stored as the viewed one, falling back
         * to today's year and month when none has been saved.
         */
        fun createDays(context: Context, broadcastState: Int) {
                createDays(context, viewYear, viewMonth, broadcastState)
        }

        /**
         * Splits a yyyymmdd value: date / 10000 is the year, date % 10000 / 100 the month, and the
         * day digits are ignored. For Y*10000 + 704 this gives year Y and month 7.
         */
        fun createDays(context: Context, date: Int, broadcastState: Int) {
                createDays(context, date / 10000, date % 10000 / 100, broadcastState)
        }

        /**
         * Same yyyymmdd split as createDays, plus date % 100 for the day, so Y*10000 + 704 becomes
         * year Y, month 7, day 4.
         */
        fun createEvents(context: Context, date: Int, broadcastState: Int) {
                createEvents(context, date / 10000, date % 10000 / 100, date % 100, broadcastState)
        }

        @SuppressLint("CheckResult")
    fun createEvents(context: Context,
                         year: Int,
                         month: Int,
                         day: Int,
                         broadcastState: Int,
    ) {
                // Returns without touching stored data unless at least one of the four dark/light
                // widget flags is set.
                if (!isAnyWidgetEnabled) {
                        return
                }
                // The day's position is handed to the instance query; the literal arguments are
                // passed through unchanged and their meaning is defined by OvenInstanceQuery.
                val date = CalendarPositions.CalendarDay(year, month, day)
                val queryParams = OvenInstanceQuery.QueryParams(context, 3, date.getPosition(), -20L, false, true, null)
                // The pipeline collects the matching instances, sorts them with the all-day
                // ordering for the system zone, attaches each event's latest user comment, and
                // converts the result to JSON. The error handler is empty, so a failed query
                // leaves the stored event data and selected date as they were; on success
                // saveEventDataCallback stores the result.
                getOvenInstancesUseCase()
                        .execute(queryParams)
                        .toList()
                        .map { instances -> sortAllDay(this, instances) }
                        .flatMap { instances -> fetchCommentActivities(this, instances) }
                        .map { instances -> buildInstanceJson(this, context, instances) }
                        .unsafeSubscribeWith(Schedulers.io(), AndroidSchedulers.mainThread(), { }, { jsonArray -> saveEventDataCallback(this, year, month, day, broadcastState, context, jsonArray) })
        }

        /**
         * Builds one CalendarDay per cell of the month grid, each with its day type and the label
         * colours of the instances covering it, and stores the list as JSON through
         * saveMonthDataCallback.
         */
        @SuppressLint("CheckResult")
    fun createDays(context: Context,
                       year: Int,
                       month: Int,
                       broadcastState: Int,
    ) {
                // Only the two full dark and light widgets use the month grid, so the event-only
                // flags alone do not trigger this work.
                if (!isDarkOrLightWidgetEnabled) {
                        return
                }
                // The grid layout depends on the user's first day of week, so cell 0 may fall in
                // the previous month.
                val date = CalendarPositions.MonthlyInfo(year, month, getUserSettingManager().getFirstDayOfWeek())
                val queryParams = OvenInstanceQuery.QueryParams(context, 1, date.position, -20L, false, false, null)
                // startAt is UTC midnight of grid cell 0. countEventsPerDay measures every
                // instance against it in whole days, so it must match the first date
                // MonthDateMapper produces, which is also offset 0 at UTC midnight.
                val e = date.getDateOffsetByDays(0)
                val startAt = ZonedDateTime.of(LocalDate.of(e.year, e.monthValue, e.dayOfMonth), LocalTime.ofSecondOfDay(0), ZoneOffset.UTC).millis
                // single1 loads and sorts the instances for the whole grid; single2 walks every
                // grid date, resolves its day type and turns each into a CalendarDay.
                val single1 = getOvenInstancesUseCase().execute(queryParams).toList().map { instances -> sortAllDay(this, instances) }
                val single2 = Observable.fromIterable(MonthDateIterable(date)).flatMapSingle { dateTime -> createDayTypeSingle(this, dateTime) }.map { pair -> toMonthDay(pair) }.toList().observeOn(getAppRxSchedulers().computation)
                // Zipping waits for both lists, then marks event colours onto the days. As with
                // createEvents, an error is ignored and nothing is saved.
                single1.zipWith(single2) { instances: List<OvenInstance>, days: List<CalendarDay> -> Pair(instances, days.toMutableList()) }.map { pair -> countEventsPerDay(context, startAt, this, pair) }.unsafeSubscribeWith(Schedulers.io(), AndroidSchedulers.mainThread(), { _ -> }, { days -> saveMonthDataCallback(broadcastState, this, year, month, context, days) })
        }

        /**
         * Passes 0, the value of BROADCAST_STATE_UPDATED, so the widgets are redrawn only when the
         * new JSON differs from what is stored.
         */
        fun refresh(context: Context) {
                if (!isEnabled) {
                        return
                }
                createDays(context, viewYear, viewMonth, 0)
                createEvents(context, selectedDate, 0)
        }

        /**
         * Refreshes only when the event could appear in the viewed month; see needRefresh.
         */
        fun refresh(context: Context, ovenEvent: OvenEvent) {
                if (needRefresh(ovenEvent.recurrences, ovenEvent.getDisplayStartAt(context), ovenEvent.getDisplayEndAt(context))) {
                        refresh(context)
                }
        }

        /**
         * Refreshes for an activity only when needsRefreshForActivity accepts it, which requires a
         * user comment on an event that loads.
         */
        fun refresh(context: Context, ovenEventActivity: OvenEventActivity) {
                if (needsRefreshForActivity(context, ovenEventActivity)) {
                        refresh(context)
                }
        }

        fun log(eventType: AnalyticsEvent) {
                getEventLogger().logEvent(eventType)
        }

        /**
         * Any non-empty recurrence string other than "[]" counts as relevant, because a repeating
         * event may land in any month. Otherwise the test is by distance from the viewed month.
         */
        fun needRefresh(recurrences: String?, start: Long, end: Long): Boolean {
                if (!isEnabled) {
                        return false
                }
                if (recurrences != null && recurrences.isNotEmpty() && recurrences != "[]") {
                        return true
                }
                // The viewed month is represented by its 15th, and the event's start and end are
                // reduced to UTC days. For an event lasting one day that ends 50 days before the
                // 15th, the lower check passes but the upper bound lies 5 days before the 15th, so
                // the result is false; at 40 days before, the bound lies 5 days after and the
                // result is true.
                val viewPageEpochDay = LocalDate.of(viewYear, viewMonth, 15).toEpochDay()
                val rangeStartEpochDay = Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay()
                val rangeEndEpochDay = Instant.ofEpochMilli(end).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay()
                val marginDays = 45L
                // The viewed month (its 15th) must lie within the event's days, widened by the margin
                return viewPageEpochDay >= rangeStartEpochDay - marginDays && viewPageEpochDay <= rangeEndEpochDay + marginDays
        }

        /**
         * With an empty object key, or when setBadge throws, the view gets the default resource
         * instead. Otherwise the loaded image is passed through toCircleBitmap before it is shown.
         */
        fun setUserImage(context: Context, itemView: RemoteViews, environmentConfig: AppEnvironment, imageViewId: Int, badgeType: BadgeKind, objectKey: String, defaultImageResourceId: Int) {
                if (TextUtils.isEmpty(objectKey)) {
                        itemView.setImageViewResource(imageViewId, defaultImageResourceId)
                        return
                }
                try {
                        itemView.setBadge(context, imageViewId, environmentConfig.attachmentsUrl, badgeType, objectKey, true, { bitmap -> toCircleBitmap(bitmap) })
                } catch (e: Exception) {
                        itemView.setImageViewResource(imageViewId, defaultImageResourceId)
                }
        }

        /**
         * Hands EventFactory the UTC midnight of the stored selected date together with the given
         * millis.
         */
        fun getDisplayAtOnSelectDay(millis: Long): Long {
                val date = selectedDate
                return EventFactory.getDisplayAtOnSelectDay(millis, ZonedDateTime.of(LocalDate.of(date / 10000, date % 10000 / 100, date % 100), LocalTime.ofSecondOfDay(0), ZoneOffset.UTC).millis)
        }

        /**
         * Returns 0 both for a null id and for a label that does not load. blockingGet waits for
         * the repository on the calling thread, which inside the Rx chains is the thread running
         * that chain.
         */
        fun getLabelColor(labelRepository: LabelRepository, localLabelId: String?): Int {
                var color = 0
                if (localLabelId != null) {
                        val label = labelRepository.loadByLocalLabelId(localLabelId).blockingGet() ?: return 0
                        color = label.color.toInt()
                }
                return color
        }

        /**
         * Logs one WidgetUpdate event per placed widget instance of each of the five providers, so
         * two monthly widgets produce two monthly events. A provider with no placed widgets logs
         * nothing.
         */
        fun sendWidgetUpdateLog(context: Context) {
                for (ignored in appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetMonthlyProvider::class.java))) {
                        log(AnalyticsEvent.WidgetUpdate(AnalyticsEvent.WidgetUpdate.WidgetUpdateType.AppWidgetMonthly))
                }
                for (ignored in appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetBlackProvider::class.java))) {
                        log(AnalyticsEvent.WidgetUpdate(AnalyticsEvent.WidgetUpdate.WidgetUpdateType.AppWidgetBlack))
                }
                for (ignored in appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetWhiteProvider::class.java))) {
                        log(AnalyticsEvent.WidgetUpdate(AnalyticsEvent.WidgetUpdate.WidgetUpdateType.AppWidgetWhite))
                }
                for (ignored in appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetBlackEventOnlyProvider::class.java))) {
                        log(AnalyticsEvent.WidgetUpdate(AnalyticsEvent.WidgetUpdate.WidgetUpdateType.AppWidgetBlackEventOnly))
                }
                for (ignored in appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetWhiteEventOnlyProvider::class.java))) {
                        log(AnalyticsEvent.WidgetUpdate(AnalyticsEvent.WidgetUpdate.WidgetUpdateType.AppWidgetWhiteEventOnly))
                }
        }

        /**
         * True when the viewed month is today's month, reading LocalDate.now() in the device's
         * default zone.
         */
        fun isCurrentView(): Boolean {
                val year = currentYear
                val month = currentMonth
                return year == viewYear && month == viewMonth
        }

        /**
         * The selected and viewed date parts fall back to today's values when nothing is stored.
         * saveSelectedDate and saveViewMonth always write their keys together, so the parts are
         * never stored piecemeal.
         */
        val selectedYear: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, currentYear)
        val selectedMonth: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, currentMonth)
        val selectedDay: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, currentDay)
        val viewYear: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, currentYear)
        val viewMonth: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, currentMonth)
        /**
         * The four enabled flags are persisted booleans that default to false; every update path
         * checks them before doing any work.
         */
        var darkModeEnabled: Boolean
                get() = widgetSharedPreferences.getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, false)
                set(value) {
                        widgetSharedPreferences.edit {
                                putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, value)
                        }
                }

        var darkModeEventOnlyEnabled: Boolean
                get() = widgetSharedPreferences.getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, false)
                set(value) {
                        widgetSharedPreferences.edit {
                                putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, value)
                        }
                }

        var lightModeEnabled: Boolean
                get() = widgetSharedPreferences.getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, false)
                set(value) {
                        widgetSharedPreferences.edit {
                                putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, value)
                        }
                }

        var lightEventOnlyEnabled: Boolean
                get() = widgetSharedPreferences.getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, false)
                set(value) {
                        widgetSharedPreferences.edit {
                                putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, value)
                        }
                }

        /**
         * True if any of the four flags is set; refresh, needRefresh and updateAllWidgets all stop
         * early when it is false.
         */
        val isEnabled: Boolean
                get() = darkModeEnabled || lightModeEnabled || darkModeEventOnlyEnabled || lightEventOnlyEnabled

        /**
         * Treats both a missing value (read as "") and a stored empty JSON array as no data.
         */
        val isNoEventData: Boolean
                get() = eventData.let { it.isEmpty() || it == "[]" }

        /**
         * A persisted integer that defaults to 0; this class only reads and writes it.
         */
        var todayIndex: Int
                get() = widgetSharedPreferences.getInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, 0)
                set(value) {
                        widgetSharedPreferences.edit {
                                putInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, value)
                        }
                }

        /**
         * getString is given "" as its default, so when nothing is stored these return "" rather
         * than JSON.
         */
        val eventData: String
                get() = widgetSharedPreferences.getString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, "")!!
        val monthData: String
                get() = widgetSharedPreferences.getString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, "")!!
        /**
         * Packs the selected date back into yyyymmdd form: year * 10000 + month * 100 + day, so
         * year Y, month 7 and day 4 become Y*10000 + 704.
         */
        val selectedDate: Int
                get() = selectedYear * 10000 + selectedMonth * 100 + selectedDay

        private fun saveSelectedDate(year: Int, month: Int, day: Int) {
                widgetSharedPreferences.edit {
                        putInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, year)
                        putInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, month)
                        putInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, day)
                }
        }

        /**
         * Notifies only the four dark/light providers, each through its own method, which also
         * checks that provider's flag. AppWidgetMonthlyProvider is not among them.
         */
        private fun updateAllWidgets(context: Context) {
                if (!isEnabled) {
                        return
                }
                updateDarkModeWidget(context)
                updateLightModeWidget(context)
                updateDarkModeEventOnlyWidget(context)
                updateLightEventOnlyWidget(context)
        }

        private fun saveViewMonth(year: Int, month: Int) {
                widgetSharedPreferences.edit {
                        putInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, year)
                        putInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, month)
                }
        }

        private fun setEventData(jsonString: String) {
                widgetSharedPreferences.edit {
                        putString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, jsonString)
                }
        }

        private fun setMonthData(jsonString: String) {
                widgetSharedPreferences.edit {
                        putString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, jsonString)
                }
        }

        /**
         * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to the provider carrying all of its
         * widget ids. Nothing is sent while the flag is off or when no widget of that provider is
         * placed. The three methods below follow the same pattern for their own provider and flag.
         */
        private fun updateDarkModeWidget(context: Context) {
                if (darkModeEnabled) {
                        val intent = Intent(context, AppWidgetBlackProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        val ids = appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetBlackProvider::class.java))
                        if (ids.isNotEmpty()) {
                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                                context.sendBroadcast(intent)
                        }
                }
        }

        private fun updateDarkModeEventOnlyWidget(context: Context) {
                if (darkModeEventOnlyEnabled) {
                        val intent = Intent(context, AppWidgetBlackEventOnlyProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        val ids = appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetBlackEventOnlyProvider::class.java))
                        if (ids.isNotEmpty()) {
                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                                context.sendBroadcast(intent)
                        }
                }
        }

        private fun updateLightModeWidget(context: Context) {
                if (lightModeEnabled) {
                        val intent = Intent(context, AppWidgetWhiteProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        val ids = appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetWhiteProvider::class.java))
                        if (ids.isNotEmpty()) {
                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                                context.sendBroadcast(intent)
                        }
                }
        }

        private fun updateLightEventOnlyWidget(context: Context) {
                if (lightEventOnlyEnabled) {
                        val intent = Intent(context, AppWidgetWhiteEventOnlyProvider::class.java)
                        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        val ids = appWidgetManagerInstance.getAppWidgetIds(ComponentName(context, AppWidgetWhiteEventOnlyProvider::class.java))
                        if (ids.isNotEmpty()) {
                                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                                context.sendBroadcast(intent)
                        }
                }
        }

        val currentYear: Int
                get() = LocalDate.now().year
        val currentMonth: Int
                get() = LocalDate.now().monthValue
        /**
         * Today as a yyyymmdd integer, in the same form as selectedDate, so the two can be
         * compared directly.
         */
        val currentNumericDate: Int
                get() {
                        val today = LocalDate.now()
                        return today.year * 10000 + today.monthValue * 100 + today.dayOfMonth
                }
        private val currentDay: Int
                get() = LocalDate.now().dayOfMonth
        /**
         * Gates createDays: only the full dark and light widgets show the month grid.
         */
        private val isDarkOrLightWidgetEnabled: Boolean
                private get() = darkModeEnabled || lightModeEnabled
        /**
         * Tests the same four flags as isEnabled and gates createEvents.
         */
        private val isAnyWidgetEnabled: Boolean
                private get() = darkModeEnabled || lightModeEnabled || darkModeEventOnlyEnabled || lightEventOnlyEnabled

        /**
         * Only user comments count, and only when their event still loads. The decision then
         * follows needRefresh on that event's recurrences and display range.
         */
        private fun needsRefreshForActivity(context: Context, ovenEventActivity: OvenEventActivity): Boolean {
                if (!isEnabled) {
                        return false
                }
                if (!ovenEventActivity.isUserComment) {
                        return false
                }
                val event = getOvenEventModel().load(ovenEventActivity.eventId) ?: return false
                return needRefresh(event.recurrences, event.getDisplayStartAt(context), event.getDisplayEndAt(context))
        }

        /**
         * Reads the AppWidgetManager through the delegate built from the constructor's Context.
         */
        private val appWidgetManagerInstance: AppWidgetManager
                private get() {
                        val appWidgetManager: AppWidgetManager by appWidgetManagerDelegate
                        return appWidgetManager
                }
        private val widgetSharedPreferences: SharedPreferences
                private get() {
                        val sharedPreferences: SharedPreferences by sharedPreferencesDelegate
                        return sharedPreferences
                }

        /**
         * The getters below return the value of the matching delegate declared at the top of the
         * class.
         */
        private fun getUserSettingManager(): UserSettingRepository {
                return userSettingManagerDelegate.value
        }

        private fun getOvenEventModel(): OvenEventRepository {
                return ovenEventModelDelegate.value
        }

        private fun getOvenInstancesUseCase(): OvenInstanceQuery {
                return getOvenInstancesDelegate.value
        }

        private fun getUsersFromEventAttendeeListUseCase(): GetCalendarUsers {
                return getUsersFromEventAttendeeListDelegate.value
        }

        private fun getUsersFromCalendarsUseCase(): GetCalendarUsersUseCase {
                return getUsersFromCalendarsDelegate.value
        }

        private fun getLabelRepository(): LabelRepository {
                return labelRepositoryDelegate.value
        }

        private fun getMemorialDayRepository(): MemorialDayRepository {
                return memorialDayRepositoryDelegate.value
        }

        private fun getAppRxSchedulers(): AppRxSchedulers {
                return appRxSchedulersDelegate.value
        }

        private fun getEventActivityRepository(): EventActivityRepository {
                return eventActivityRepositoryDelegate.value
        }

        private fun getEventLogger(): EventLogger {
                return eventLoggerDelegate.value
        }

        private fun getLocalUserRepository(): LocalUserRepositoryImpl {
                return localUserRepositoryDelegate.value
        }

        private fun getCalendarUserModel(): CalendarUserRepository {
                return calendarUserModelDelegate.value
        }

        companion object {
                /**
                 * Name of the private preferences file that holds all widget state; the keys below
                 * are entries in it.
                 */
                private const val SHARED_PREFERENCE_WIDGET = "shared_preference_widget"
                private const val SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED = "widget_installed"
                private const val SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED = "widget_black_event_only_installed"
                private const val SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED = "widget_white_event_only_installed"
                private const val SHARED_PREFERENCE_WIDGET_EVENT_DATA = "widget_event_data"
                private const val SHARED_PREFERENCE_WIDGET_MONTH_DATA = "widget_month_data"
                private const val SHARED_PREFERENCE_WIDGET_SELECTED_YEAR = "widget_selected_year"
                private const val SHARED_PREFERENCE_WIDGET_SELECTED_MONTH = "widget_selected_month"
                private const val SHARED_PREFERENCE_WIDGET_SELECTED_DAY = "widget_selected_day"
                private const val SHARED_PREFERENCE_WIDGET_VIEW_YEAR = "widget_view_year"
                private const val SHARED_PREFERENCE_WIDGET_VIEW_MONTH = "widget_view_month"
                private const val SHARED_PREFERENCE_WIDGET_TODAY_INDEX = "widget_today_index"
                private const val SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED = "widget_white_installed"
                /**
                 * broadcastState values: FORCE stores and redraws, UPDATED redraws only when the
                 * stored JSON changes, and NONE stores without redrawing. Any other value falls
                 * through both callbacks' when blocks, so only the selected date is saved.
                 */
                const val BROADCAST_STATE_FORCE = 1
                private const val BROADCAST_STATE_UPDATED = 0
                private const val BROADCAST_STATE_NONE = -1

                /**
                 * Crops the centre square of the image and masks it to a circle. A 300x200 bitmap
                 * gives size 200 and source rect (50, 0, 250, 200). A white circle is drawn first,
                 * then SRC_IN keeps image pixels only where that circle is opaque, leaving the
                 * corners transparent.
                 */
                private fun toCircleBitmap(bitmap: Bitmap): Bitmap {
                        val size = bitmap.width.coerceAtMost(bitmap.height)
                        val dstBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        val rect = Rect(0, 0, size, size)
                        val rect2 = Rect()
                        if (bitmap.width > bitmap.height) {
                                rect2.set((bitmap.width - bitmap.height) / 2, 0, size + (bitmap.width - bitmap.height) / 2, size)
                        } else {
                                rect2.set(0, (bitmap.height - bitmap.width) / 2, size, size + (bitmap.height - bitmap.width) / 2)
                        }
                        val radius = size / 2.0f
                        val canvas = Canvas(dstBitmap)
                        // Clears the new bitmap to fully transparent so that the area outside the
                        // circle stays empty after masking.
                        canvas.drawARGB(0, 0, 0, 0)
                        val paint = Paint()
                        paint.isAntiAlias = true
                        paint.color = Color.WHITE
                        canvas.drawCircle(radius, radius, radius, paint)
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        // The source is copied to ARGB_8888 before drawing, and the crop rect is
                        // scaled into the full size-by-size destination.
                        canvas.drawBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), rect2, rect, paint)
                        return dstBitmap
                }

                private fun getWidgetPreferences(context: Context): SharedPreferences {
                        return context.getSharedPreferences(SHARED_PREFERENCE_WIDGET, Context.MODE_PRIVATE)
                }

                private fun getAppWidgetManager(context: Context): AppWidgetManager {
                        return AppWidgetManager.getInstance(context)
                }

                /**
                 * Orders the instances with the all-day sort in the system default zone from the
                 * injected Provider.
                 */
                private fun sortAllDay(helper: WidgetHelper, e: List<OvenInstance>): List<OvenInstance> {
                        val zone = helper.systemDefaultZoneIdProvider.get()
                        return e.allDaySort(zone)
                }

                /**
                 * Looks up the day type for one grid date and pairs it with that date, so
                 * toMonthDay can rebuild the CalendarDay.
                 */
                private fun createDayTypeSingle(helper: WidgetHelper, dateTime: ZonedDateTime): Single<Pair<ZonedDateTime, Int>> {
                        return CalendarDay.getDayType(helper.getUserSettingManager(), helper.getMemorialDayRepository(), dateTime)
                                .map { type -> Pair(dateTime, type) }
                }

                /**
                 * Keeps only the date fields of the grid time and stores the looked-up type on the
                 * new day.
                 */
                private fun toMonthDay(pair: Pair<ZonedDateTime, Int>): CalendarDay {
                        val first = pair.first
                        val day = CalendarDay(first.year, first.monthValue, first.dayOfMonth)
                        day.type = pair.second
                        return day
                }

                // Marks every day of the month grid that an instance covers with the instance's label color
                private fun countEventsPerDay(context: Context, startAt: Long, helper: WidgetHelper, pair: Pair<List<OvenInstance>, MutableList<CalendarDay>>): List<CalendarDay> {
                        val instances = pair.first
                        val calendarDays = pair.second
                        for (instance in instances) {
                                // Both ends go through convertToUTCTime so they share a clock with
                                // startAt, which is UTC midnight.
                                var at: Long = TimeTreeDateUtils.convertToUTCTime(context, instance.startAt, instance.allDay)
                                var endAt: Long = TimeTreeDateUtils.convertToUTCTime(context, instance.endAt, instance.allDay)
                                // For timed events the end is made exclusive by one millisecond,
                                // so an event ending exactly at midnight does not mark the
                                // following day. All-day ends are left as converted.
                                if (!instance.allDay && endAt > at) {
                                        endAt -= 1
                                }
                                // Days from grid start, rounded down: an instance starting 1.5
                                // days after startAt lands on offset 1, and one starting before
                                // the grid gets a negative offset.
                                val startOffset = Math.floor(((at - startAt).toDouble() / TimeTreeDateUtils.MILLIS_OF_DAY).toDouble()).toInt()
                                val endOffset = Math.floor(((endAt - startAt).toDouble() / TimeTreeDateUtils.MILLIS_OF_DAY).toDouble()).toInt()
                                // Offsets outside the grid are skipped, so an instance reaching
                                // past either edge marks only the visible cells. The list is
                                // indexed by offset, so entry 0 must be the day at startAt and the
                                // list must be in grid order.
                                for (j in startOffset..endOffset) {
                                        if (j < 0 || j >= calendarDays.size) {
                                                continue
                                        }
                                        val day = calendarDays[j]
                                        val event = instance.ovenEvent
                                        val labelColor = helper.getLabelColor(helper.getLabelRepository(), event.localLabelId)
                                        // A default colour index of 0 is kept as 0 and every other
                                        // index is shifted up by one, so index 1 is stored as 2.
                                        // buildInstanceJson applies the same mapping.
                                        val colorIndex = LabelColor.getDefaultLabelColorIndex(labelColor)
                                        day.addEvent(if (colorIndex == 0) 0 else colorIndex + 1)
                                        calendarDays[j] = day
                                }
                        }
                        return calendarDays
                }

                /**
                 * Serialises every day to JSON first and then applies the broadcastState rule.
                 */
                private fun saveMonthDataCallback(broadcastState: Int, helper: WidgetHelper, year: Int, month: Int, context: Context, appWidgetDays: List<CalendarDay>) {
                        val array = JSONArray()
                        for (day in appWidgetDays) {
                                array.put(day.toJSONObject())
                        }
                        when (broadcastState) {
                                BROADCAST_STATE_NONE -> {
                                        helper.saveViewMonth(year, month)
                                        helper.setMonthData(array.toString())
                                }
                                BROADCAST_STATE_UPDATED -> {
                                        // Only update the widgets when the stored data actually changed
                                        val oldHash = md5(helper.monthData)
                                        val newData = array.toString()
                                        // The viewed month is saved even when the data is
                                        // unchanged, so later calls without a month argument use
                                        // it.
                                        helper.saveViewMonth(year, month)
                                        if (oldHash != md5(newData)) {
                                                helper.setMonthData(newData)
                                                helper.updateAllWidgets(context)
                                        }
                                }
                                BROADCAST_STATE_FORCE -> {
                                        helper.saveViewMonth(year, month)
                                        helper.setMonthData(array.toString())
                                        helper.updateAllWidgets(context)
                                }
                        }
                }

                /**
                 * With no local user the instances pass through unchanged and no activities are
                 * loaded.
                 */
                private fun fetchCommentActivities(helper: WidgetHelper, instances: List<OvenInstance>): Single<List<OvenInstance>> {
                        if (helper.getLocalUserRepository().user == null) {
                                return Single.just(instances)
                        }
                        // Collects each event id once, keeping first-seen order, because several
                        // instances of a repeating event share an id.
                        val eventIds = ArrayList<String>()
                        for (instance in instances) {
                                if (!eventIds.contains(instance.eventId)) {
                                        eventIds.add(instance.eventId)
                                }
                        }
                        // Sets every instance's latestUserComment from the loaded map, including
                        // to null for events that have no entry.
                        return Single.zip(Single.just(instances), helper.getEventActivityRepository().loadLatestCommentActivities(eventIds)) { resultInstances: List<OvenInstance>, eventActivities: Map<String, OvenEventActivity> ->
                                for (instance in resultInstances) {
                                        instance.latestUserComment = eventActivities[instance.eventId]
                                }
                                resultInstances
                        }
                }

                /**
                 * Converts each instance into an EventRecord JSON object. Two maps live only for
                 * this call: calendarUsers caches users by (calendar id, user id) and
                 * calendarUserCounts caches user counts per calendar, so repeated calendars and
                 * authors are looked up once.
                 */
                private fun buildInstanceJson(helper: WidgetHelper, context: Context, instances: List<OvenInstance>): JSONArray {
                        val calendarUserCounts = HashMap<Long, Int>()
                        val calendarUsers = HashMap<Pair<Long, Long>, CalendarUser>()
                        val array = JSONArray()
                        for (instance in instances) {
                                val ovenEvent = instance.ovenEvent
                                val note = instance.ovenEvent.note ?: ""
                                val labelColor = helper.getLabelColor(helper.getLabelRepository(), ovenEvent.localLabelId)
                                val colorIndex = LabelColor.getDefaultLabelColorIndex(labelColor)
                                val record = EventRecord(context, instance.eventId, instance.calendarId, instance.getDisplayTitle(context), note,
                                        instance.getDisplayStartAt(context), instance.getDisplayEndAt(context), instance.allDay,
                                        if (colorIndex == 0) 0 else colorIndex + 1)
                                val latestUserComment = instance.latestUserComment
                                // A comment is added only when it has a creation time. Its author
                                // is taken from the cache, or loaded through loadDefaultDummy and
                                // cached under (calendar id, author id).
                                if (latestUserComment != null && latestUserComment.createdAt != null) {
                                        val key = Pair(latestUserComment.calendarId, latestUserComment.authorId)
                                        val user: CalendarUser
                                        if (calendarUsers.containsKey(key)) {
                                                user = requireNotNull(calendarUsers[key])
                                        } else {
                                                user = helper.getCalendarUserModel().loadDefaultDummy(latestUserComment.calendarId, latestUserComment.authorId)
                                                calendarUsers[key] = user
                                        }
                                        record.addComment(ActivityCreator.getFeedMessageForUserComment(context, latestUserComment), user.badge ?: "")
                                }
                                // Calendar id -20, the same value the queries pass, is given a
                                // count of 0 without a lookup, so its events never get attendee
                                // profiles. Other calendars are counted once with a blocking call
                                // and then cached.
                                var userCount: Int? = if (instance.calendarId == -20L) 0 else calendarUserCounts[instance.calendarId]
                                if (userCount == null) {
                                        val count = helper.getUsersFromCalendarsUseCase().countUsers(instance.calendarId).blockingGet()
                                        calendarUserCounts[instance.calendarId] = count
                                        userCount = count
                                }
                                // With at least one user, badges are added for at most the first
                                // three attendees, while profileCount keeps the full number. Five
                                // attendees give three badges and a count of 5.
                                if (userCount!! >= 1) {
                                        val allAttendees = ovenEvent.getAllAttendees()
                                        val shownCount = allAttendees.size.coerceAtMost(3)
                                        for (user in helper.getUsersFromEventAttendeeListUseCase().execute(instance.calendarId, allAttendees.subList(0, shownCount), true).blockingGet()) {
                                                // putIfAbsent fills the shared cache, so a later
                                                // comment by one of these users reuses the loaded
                                                // user.
                                                calendarUsers.putIfAbsent(Pair(user.calendarId, user.id), user)
                                                record.addProfile(user.badge ?: "")
                                        }
                                        record.profileCount = allAttendees.size
                                }
                                array.put(record.toJSONObject())
                        }
                        return array
                }

                /**
                 * The selected date is saved first and for every broadcastState, so the stored
                 * date follows the last successful build even when its data is not stored.
                 */
                private fun saveEventDataCallback(helper: WidgetHelper, year: Int, month: Int, day: Int, broadcastState: Int, context: Context, jsonArray: JSONArray) {
                        helper.saveSelectedDate(year, month, day)
                        when (broadcastState) {
                                BROADCAST_STATE_NONE -> {
                                        helper.setEventData(jsonArray.toString())
                                }
                                BROADCAST_STATE_UPDATED -> {
                                        // Only update the widgets when the stored data actually changed
                                        val oldHash = md5(helper.eventData)
                                        val newData = jsonArray.toString()
                                        if (oldHash != md5(newData)) {
                                                helper.setEventData(newData)
                                                helper.updateAllWidgets(context)
                                        }
                                }
                                BROADCAST_STATE_FORCE -> {
                                        helper.setEventData(jsonArray.toString())
                                        helper.updateAllWidgets(context)
                                }
                        }
                }
        }

        /**
         * Yields the grid's dates for indices 0 up to dayCount - 1. A new stream is made on every
         * iterator() call, so the iterable can be walked more than once.
         */
        private class MonthDateIterable(private val monthlyInfo: CalendarPositions.MonthlyInfo) : Iterable<ZonedDateTime> {
                override fun iterator(): Iterator<ZonedDateTime> {
                        return (IntStream.range(0, monthlyInfo.dayCount).mapToObj(MonthDateMapper(monthlyInfo))).iterator()
                }
        }

        /**
         * Maps a grid index to that cell's date at UTC midnight. Index 0 matches the startAt
         * computed in createDays.
         */
        private class MonthDateMapper(private val monthlyInfo: CalendarPositions.MonthlyInfo) : IntFunction<ZonedDateTime> {
                override fun apply(i: Int): ZonedDateTime {
                        val e = monthlyInfo.getDateOffsetByDays(i)
                        return ZonedDateTime.of(LocalDate.of(e.year, e.monthValue, e.dayOfMonth), LocalTime.ofSecondOfDay(0), ZoneOffset.UTC)
                }
        }
}
