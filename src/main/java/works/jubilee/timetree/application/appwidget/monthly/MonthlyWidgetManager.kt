/*
 * Stores the state of the monthly home-screen widget in one private SharedPreferences file and
 * draws a month grid into a Bitmap. Widget settings are kept as one JSON array. Each month's
 * events are cached as a JSON string under a "yyyyMM" key, and a colon-joined index of those keys
 * lets arrangeData drop every month except the shown one, its neighbours and the current month.
 * createData collects calendar ids from all settings, queries instances and calendar users,
 * serialises the result, saves it and can broadcast an update to the widget provider.
 * createMonthlyDataAndCreateBitmap builds the week rows, awaits events from a caller-supplied
 * fetcher and paints layers in a fixed order onto one canvas. A fresh DrawInfo per bitmap carries
 * paints, sizes and a per-cell bitmask of occupied event rows.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.annotation.SuppressLint
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.unsafeSubscribeWith
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.math.abs
import kotlin.math.min
import app.calendar4.CalendarPositions
import org.json.JSONArray
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.datetime.toEpochDay
import works.jubilee.timetree.core.datetime.toJoda
import works.jubilee.timetree.core.datetime.weekOfYear
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.getDisplayEndAt
import works.jubilee.timetree.db.getDisplayStartAt
import works.jubilee.timetree.db.getDisplayTitle
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.db.isAttended
import works.jubilee.timetree.db.displaySort
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.domain.usersetting.FontSize
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.ThemeColors
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.WidgetHelper
import app.calendaruser.getDisplayName
import app.resource.DimensionRes
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import designsystem.compatColor
import color2.LabelColor
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * One shared instance. Settings, the data index, the view date and the selected position have no
 * backing fields and are read from SharedPreferences on every access, so a write made through
 * apply() is seen by the next read in this process.
 */
@Singleton
class MonthlyWidgetManager @Inject constructor(
    private val application: Application,
    private val userSettingManager: UserSettingRepository,
    private val localeManager: LocaleManager,
    private val localUserRepository: Provider<LocalUserRepositoryImpl>,
    private val calendarUserRepository: Provider<CalendarUserRepository>,
    private val calendarRepository: CalendarRepositoryImpl,
    private val mergedCalendarManager: MergedCalendarManager,
    private val getOvenInstances: OvenInstanceQuery,
    private val systemDefaultZoneIdProvider: Provider<ZoneId>,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val widgetUtils: WidgetHelper,
    private val applicationScope: CoroutineScope,
) {
    /**
     * Opened lazily on first use, as a private preferences file that holds both the settings keys
     * from the companion object and the per-month data keys.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        application.getSharedPreferences(SHARED_PREFERENCES_WIDGET_MONTHLY, Context.MODE_PRIVATE)
    }
    /**
     * Formats the year as four digits and the month as two, so (2023, 3) gives "202303".
     * refreshDataExceptSelected and ensureDataLoaded decode keys as toInt() / 100 and % 100, and
     * they rely on this layout.
     */
    private val dataKey: (Int, Int) -> String = { year: Int, month: Int -> String.format(Locale.US, "%04d%02d", year, month) }
    /**
     * Wraps January back to December of the year before: (2023, 1) gives "202212", while (2023, 5)
     * gives "202304". A month of 0 or less is also treated as January.
     */
    private val prevDataKey: (Int, Int) -> String = { year: Int, month: Int -> dataKey(year - if (month <= 1) 1 else 0, if (month > 1) month - 1 else 12) }
    /**
     * Wraps December into January of the next year: (2023, 12) gives "202401", while (2023, 7)
     * gives "202308". Any month of 12 or more wraps.
     */
    private val nextDataKey: (Int, Int) -> String = { year: Int, month: Int -> dataKey(year + if (month >= 12) 1 else 0, if (month < 12) 1 + month else 1) }

    // Candidate values for the day-click init index of a newly configured widget
    private val dayIndices: List<Int> = (0..100).map { it * 42 }

    /**
     * Splits the stored colon-joined key list. A missing or empty value gives an empty list. Each
     * read returns a new list, so changes to it only persist when DATA_INDEX is written back, as
     * updateDataIndex and arrangeData do.
     */
    private val dataIndex: MutableList<String>
        get() = sharedPreferences.getString(DATA_INDEX, "")?.takeIf { it.isNotEmpty() }?.split(":")?.toMutableList()
            ?: mutableListOf()

    private fun updateDataIndex(year: Int, month: Int) {
        val key = dataKey(year, month)
        // Appends and writes only when the key is absent, so saving the same month again neither
        // duplicates the entry nor rewrites the index.
        dataIndex.takeIf { !it.contains(key) }?.let { list ->
            list.add(key)
            sharedPreferences.edit().putString(DATA_INDEX, list.joinToString(":")).apply()
        }
    }

    val settings: Map<Int, AppWidgetMonthlySetting>
        get() {
            // Null when no setting was ever saved or clearSettings removed it. The parser then
            // receives null.
            val jsonString = sharedPreferences.getString(SETTING, null)
            // Parsed again on every access of settings, so callers that need a consistent view
            // copy it into a local first, as getSettingsFor does.
            return AppWidgetMonthlySetting.parseJsonArray(application, jsonString)
        }

    /**
     * True when at least one widget setting is stored. createData, refresh and refreshSettings
     * return without work otherwise.
     */
    fun enable(): Boolean = settings.isNotEmpty()

    val viewYear: Int
        get() = sharedPreferences.getInt(VIEW_YEAR, LocalDate.now().year)
    val viewMonth: Int
        get() = sharedPreferences.getInt(VIEW_MONTH, LocalDate.now().monthValue)

    /**
     * The default comes from CalendarPositions.dayPosition when nothing has been stored. The
     * setter writes through apply(), so the write reaches disk asynchronously, but the next getter
     * call in this process already sees it.
     */
    var selectDayPosition: Int
        get() = sharedPreferences.getInt(
            SELECT_DAY_POSITION,
            CalendarPositions.dayPosition
        )
        set(position) {
            sharedPreferences.edit()
                .putInt(SELECT_DAY_POSITION, position)
                .apply()
        }

    fun getSettingsFor(context: Context, appWidgetId: Int): AppWidgetMonthlySetting? {
        // Read once so that the lookup and the fallback below use the same snapshot.
        val settings = settings
        // A stored setting for this id wins. Otherwise a default is built with the smallest
        // day-click index that no stored setting uses. The result is null only when every one of
        // the 101 candidate indices is already taken.
        return settings[appWidgetId] ?: settings.minAvailableDayIndex()?.let {
            AppWidgetMonthlySetting.defaultConfigurationSettings(
                context,
                appWidgetId,
                it
            )
        }
    }

    /**
     * Reads the whole map, inserts or replaces the entry keyed by the setting's id, and rewrites
     * the complete JSON array. A widget therefore has at most one entry, and saving an existing id
     * overwrites it.
     */
    fun setSetting(appWidgetMonthlySetting: AppWidgetMonthlySetting) {
        (settings.toMutableMap().apply { this[appWidgetMonthlySetting.id] = appWidgetMonthlySetting })
            .map { it.value.toJSONObject() }
            .let {
                sharedPreferences.edit()
                    .putString(SETTING, JSONArray(it).toString())
                    .apply()
            }
    }

    fun delSetting(appWidgetId: Int) {
        // Rewrites the array without this id. An unknown id rewrites the same content. Cached
        // month data and the data index are left untouched.
        settings.filter { it.key != appWidgetId }
            .map { it.value.toJSONObject() }
            .let {
                sharedPreferences.edit()
                    .putString(SETTING, JSONArray(it).toString())
                    .apply()
            }
    }

    fun setViewDate(year: Int, month: Int) {
        // Year and month go into one edit, so a reader never sees the new year paired with the old
        // month.
        sharedPreferences.edit()
            .putInt(VIEW_YEAR, year)
            .putInt(VIEW_MONTH, month)
            .apply()
    }

    /**
     * Returns "" when the month was never saved. ensureDataLoaded uses that emptiness to decide
     * whether to build the month. A stored "[]" is non-empty and counts as loaded.
     */
    fun getData(year: Int, month: Int): String = sharedPreferences.getString(dataKey(year, month), "").orEmpty()

    private fun saveData(year: Int, month: Int, json: String) {
        // The JSON is written first and the key is then recorded in the index. Both use apply().
        sharedPreferences.edit().putString(dataKey(year, month), json).apply()
        updateDataIndex(year, month)
    }

    fun clearSettings() {
        // Removes only these five keys and writes synchronously with commit(). The per-month data
        // entries themselves are left in the file.
        sharedPreferences.edit()
            .remove(SETTING)
            .remove(DATA_INDEX)
            .remove(VIEW_YEAR)
            .remove(VIEW_MONTH)
            .remove(SELECT_DAY_POSITION)
            .commit()
    }

    /**
     * Builds and caches one month's events for all configured widgets together. It does nothing
     * when no widget is configured. With a logged-in user, the work completes asynchronously in
     * the zip subscription below. Without one, "[]" is stored right away.
     */
    @SuppressLint("CheckResult")
    fun createData(year: Int, month: Int, broadcast: Boolean = false) {
        if (enable()) {
            val user = localUserRepository.get().user
            if (user != null) {
                val localUserId = user.id
                // These lists collect ids from every widget, so a calendar shown by two widgets
                // appears twice.
                val ovenCalendarIds = mutableListOf<Long>()
                val localCalendarIds = mutableListOf<Long>()
                settings.forEach {
                    ovenCalendarIds.addAll(it.value.ovenCalendarList())
                    localCalendarIds.addAll(it.value.localCalendarList())
                }
                // Calendar users of the local user in the selected shared calendars. They are
                // combined with the instances in the zip below.
                val calendarUsers =
                    calendarUserRepository.get().loadByCalendarIdsAndUserId(ovenCalendarIds, localUserId)
                // The user's first-day-of-week setting decides the grid layout. The query below
                // uses its position to select the month.
                val monthlyDate = CalendarPositions.MonthlyInfo(year, month, userSettingManager.firstDayOfWeek)
                // True only for exactly one shared calendar id and no local ones. Two widgets that
                // both show calendar 5 give the list [5, 5], whose size of 2 makes this false.
                val isMainCalendar = ovenCalendarIds.size == 1 && localCalendarIds.isEmpty()
                // toList() gathers the query's emissions into one list so that it can be zipped
                // with the calendar users.
                val instances = getOvenInstances.execute(
                    OvenInstanceQuery.QueryParams(
                        application,
                        1,
                        monthlyDate.position,
                        ovenCalendarIds,
                        localCalendarIds,
                        false,
                        isMainCalendar
                    )
                ).toList()

                // zip waits for both sources, serialises the pair into a JSON array, and then
                // saves and optionally broadcasts. The subscription result is dropped, which the
                // CheckResult suppression above covers.
                Single.zip(
                    instances,
                    calendarUsers,
                    BiFunction { instances: List<OvenInstance>, calendarUsers: List<CalendarUser> ->
                        pairLists(instances, calendarUsers)
                    }
                )
                    .map { buildEventsJson(it) }
                    .unsafeSubscribeWith { saveAndNotify(year, month, broadcast, it) }
                // Returning here keeps the no-user fallback below from overwriting the month with
                // "[]".
                return
            }
            // With no local user, an empty JSON array is stored so the month counts as loaded. The
            // broadcast still follows if requested.
            saveData(year, month, "[]")
            if (broadcast) {
                sendWidgetUpdateBroadcast()
            }
        }
    }

    /**
     * Removes calendar ids that no longer exist from every widget setting and recomputes the
     * widget titles. It returns as soon as the coroutine is launched, because the work runs on the
     * disk dispatcher in the application scope.
     */
    private fun refreshSettings(context: Context) {
        if (!this.enable()) {
            return
        }
        applicationScope.launch(appCoroutineDispatchers.disk) {
            // カレンダーの状態を取得
            val oven = mergedCalendarManager.getOvenCalendarIdsFlow().first().map { it.id }
            // first() takes the current emission of each flow once, giving a snapshot of the
            // shared and local calendars that still exist.
            val local = mergedCalendarManager.getLocalCalendarsFlow().first().map { it.id }
            // The fold result becomes true as soon as any setting changes and then stays true, so
            // at most one broadcast is sent after all entries are processed.
            settings.entries.fold(false) { r, e ->
                val ovenCalendarList = e.value.ovenCalendarList()
                val localCalendarList = e.value.localCalendarList()

                // removeIf returns whether anything was removed. The two calls are separate
                // statements, so both lists are cleaned even when the first one changes.
                val o = ovenCalendarList.removeIf { !oven.contains(it) }
                val l = localCalendarList.removeIf { !local.contains(it) }

                // Example: ovenCalendarIds "1:2:3" with calendar 2 gone leaves [1, 3]. The title
                // is then recomputed for a count of 2, and "1:3" is stored.
                if (o || l) {
                    val c = ovenCalendarList.toSet()
                    val d = localCalendarList.toSet()
                    // Each setSetting call re-reads and rewrites the whole array, so later entries
                    // are saved on top of earlier updates.
                    this@MonthlyWidgetManager.setSetting(
                        e.value.copy(
                            calendarTitle = this@MonthlyWidgetManager.getCalendarTitle(context, c, d),
                            ovenCalendarIds = ovenCalendarList.joinToString(":"),
                            localCalendarIds = localCalendarList.joinToString(":")
                        )
                    )

                    true
                } else {
                    r
                }
            }.let { result ->
                if (result) {
                    // Widgets are redrawn only when at least one setting actually lost a calendar.
                    this@MonthlyWidgetManager.sendWidgetUpdateBroadcast()
                }
            }
        }
    }

    /**
     * refreshSettings only launches its coroutine, so createData and the neighbour refreshes run
     * right after it on the caller's thread. Only the viewed month broadcasts. The other cached
     * months are rebuilt quietly.
     */
    fun refresh(context: Context) {
        if (enable()) {
            refreshSettings(context)
            createData(viewYear, viewMonth, true)
            refreshDataExceptSelected(viewYear, viewMonth)
        }
    }

    /**
     * Decides whether a changed event can affect the cached widget months. Any recurrence other
     * than null, empty or "[]" always needs a refresh. Otherwise the event's UTC day span must
     * come within 75 days of the viewed month's 15th or within 45 days of the current month's
     * 15th.
     */
    fun needRefresh(recurrences: String?, start: Long, end: Long): Boolean =
        if (!recurrences.isNullOrEmpty() && recurrences != "[]")
            true
        else {
            // The 15th serves as a mid-month anchor. If D is its epoch day, an event on days D+70
            // to D+72 gives s - 75 = D - 5 ≤ D ≤ e + 75, so it matches. An event that starts on
            // D+80 gives D+5 > D and fails that clause.
            val day = LocalDate.of(viewYear, viewMonth, 15).toEpochDay()
            // Start and end millis become epoch days in UTC, not in the system zone.
            val s = Instant.ofEpochMilli(start).toEpochDay(ZoneOffset.UTC)
            val e = Instant.ofEpochMilli(end).toEpochDay(ZoneOffset.UTC)
            // The same window test is applied to the 15th of the current month with a narrower
            // margin.
            val now = LocalDate.now().withDayOfMonth(15).toEpochDay()

            (day <= e + 75 && s - 75 <= day) || (now <= e + 45 && s - 45 <= now)
        }

    fun refreshDataExceptSelected(year: Int, month: Int) {
        // Rebuilds every kept month except the given one, without broadcasting. For (2023, 1), it
        // rebuilds 202212, 202302 and the current month if that is a different month.
        collectDataKeys(year, month).forEach { key ->
            val keyYear = key.toInt() / 100
            // Decoding relies on the yyyyMM layout of dataKey: "202212" becomes year 2022 and
            // month 12.
            val keyMonth = key.toInt() % 100
            if (!(keyYear == year && keyMonth == month)) {
                createData(keyYear, keyMonth)
            }
        }
    }

    /**
     * Returns the given month, its previous and next month, and the current month from
     * WidgetHelper when that is not already among them. The result has three or four keys.
     */
    private fun collectDataKeys(year: Int, month: Int): List<String> {
        val keys = mutableListOf(dataKey(year, month), prevDataKey(year, month), nextDataKey(year, month))
        val currentKey = dataKey(widgetUtils.currentYear, widgetUtils.currentMonth)
        if (!keys.contains(currentKey)) {
            keys.add(currentKey)
        }
        return keys.toList()
    }

    /**
     * Keeps cached data only for the months from collectDataKeys and rewrites the index to exactly
     * those keys, including months not saved yet. Then it builds the previous and next month if
     * they have no data. The given month and the current month are not checked here.
     */
    fun arrangeData(year: Int, month: Int) {
        val keys = collectDataKeys(year, month)
        dataIndex.forEach { if (!keys.contains(it)) sharedPreferences.edit().remove(it).apply() }
        sharedPreferences.edit().putString(DATA_INDEX, keys.joinToString(":")).apply()
        ensureDataLoaded(prevDataKey(year, month))
        ensureDataLoaded(nextDataKey(year, month))
    }

    /**
     * Builds week rows of dates with holiday flags, then awaits eventsFetcher and draws the
     * bitmap. The fetcher's first map holds events by id, and the second holds event ids per day
     * position. Nothing is read from or written to the cache here.
     */
    suspend fun createMonthlyDataAndCreateBitmap(
        context: Context,
        setting: AppWidgetMonthlySetting,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        selectIndex: Int,
        memorialdayRepository: Provider<MemorialDayRepository>,
        eventsFetcher: suspend () -> Pair<Map<Long, AppWidgetMonthlyEvent>, Map<Int, List<Long>>>,
        logger: (String) -> Unit = {},
    ): Bitmap {
        // Integer division drops any partial week: a dayCount of 42 gives 6 rows, and 35 gives 5.
        val datesOfWeeks = (0 until (monthlyInfo.dayCount / 7))
            .map { weekIndex ->
                (0 until 7)
                    .map {
                        val date = monthlyInfo.getDateOffsetByDays(weekIndex * 7 + it)
                        // The holiday check runs once for each date in the grid. The repository is
                        // obtained from the Provider on every call.
                        LocalDateWithHoliday(date, memorialdayRepository.get().isHolidayAsync(date.toJoda()))
                    }
                    .let { DatesOfWeek(weekIndex, it.sortedBy { day -> day.date }) }
            }.sortedBy { it.weekIndex }

        val monthlyEvents = eventsFetcher()

        // Only the first two fields and the week rows of this CalendarInfo are read while drawing.
        return createMonthlyEventsBitmap(
            context,
            setting,
            monthlyInfo,
            selectIndex,
            CalendarInfo(monthlyEvents.first, monthlyEvents.second, datesOfWeeks, setting, monthlyInfo),
            logger
        )
    }

    suspend fun getCalendarTitle(
        context: Context,
        selectOvenCalendarList: Set<Long>,
        selectLocalCalendarList: Set<Long>
    ): String {
        // Counts selected shared and local calendars together.
        val count = selectOvenCalendarList.size + selectLocalCalendarList.size
        // -20L: no single oven calendar is selected
        val calendarId = selectOvenCalendarList.takeIf { count == 1 }?.firstOrNull() ?: -20L
        // With zero calendars the title is the "none" string. With exactly one shared calendar it
        // is that calendar's name. Otherwise it is the count string. A single local calendar gives
        // count 1, but firstOrNull on the empty shared set yields null, so the title is the count
        // string "1".
        return when {
            count == 0 -> context.resources.getString(StringResources.widget_monthly_calendar_select_none)
            calendarId == -20L -> context.resources.getString(StringResources.widget_monthly_calendar_select, count.toString())
            else -> withContext(appCoroutineDispatchers.database) {
                // The load is awaited on the database dispatcher. A missing calendar gives an
                // empty title.
                calendarRepository.load(calendarId).await()?.getDisplayName(context).orEmpty()
            }
        }
    }

    /**
     * Paints the whole month onto a new bitmap. DrawInfo is created for each call, so the
     * event-row masks and drawn-event keys always start empty.
     */
    private fun createMonthlyEventsBitmap(
        context: Context,
        setting: AppWidgetMonthlySetting,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        selectIndex: Int,
        calendarInfo: CalendarInfo,
        logger: (String) -> Unit
    ): Bitmap {
        // ARGB_8888 uses 4 bytes per pixel: a 500 × 400 widget allocates about 800,000 bytes,
        // which the logger reports.
        val bitmap = Bitmap.createBitmap(setting.width, setting.getMonthlyHeight(context), Bitmap.Config.ARGB_8888)
        logger("Bitmap info : ${bitmap.width}x${bitmap.height}. Byte count : ${bitmap.allocationByteCount}. Density : ${bitmap.density}")
        val datesOfWeeks = calendarInfo.datesOfWeeks
        val monthlyEvents = calendarInfo.monthlyEvents
        val dailyEvents = calendarInfo.dailyEvents
        val draw = DrawInfo(
            context,
            userSettingManager.monthlyEventFontSize,
            Canvas(bitmap),
            setting.width,
            setting.isDarkMode,
            setting.getMonthlyHeight(context),
            setting.mode,
            datesOfWeeks.size,
            setting.primaryColor,
            setting.lunar || setting.rokuyo,
            setting.weekNum,
        )

        // The weekdays in column order, starting from the month's first day of week.
        val daysOfWeek = TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek(monthlyInfo.firstDayOfWeek)

        // Clear canvas
        clearCanvas(draw)

        // 曜日の表示
        drawWeekdayHeaders(draw, daysOfWeek)

        // Within each week, layers are painted in a fixed order: the cleared background and
        // selection, day numbers, the optional week number and day options, events, and finally
        // the overflow marks on top.
        datesOfWeeks.forEachIndexed { weekIndex, w ->

            // ウィークの背景と選択の表示
            drawWeekBackground(draw, monthlyInfo, weekIndex, selectIndex)

            // 日付の表示
            drawDayNumbers(draw, monthlyInfo, weekIndex, w)

            // 週番号の表示
            if (setting.weekNum) {
                drawWeekNumber(draw, monthlyInfo, weekIndex)
            }

            // 日付の注目情報の表示
            if (setting.lunar || setting.rokuyo) {
                drawDayOptions(draw, monthlyInfo, setting.lunar, setting.rokuyo, weekIndex, w)
            }

            // イベントの表示
            when (setting.mode) {
                // Mode 0 draws labelled rectangles, mode 1 draws plain bars, and any other mode
                // draws no events. Overflow marks below are still drawn in every mode.
                0 -> drawEventLabels(draw, monthlyInfo, weekIndex, dailyEvents, monthlyEvents, selectIndex)
                1 -> drawEventBars(draw, monthlyInfo, weekIndex, dailyEvents, monthlyEvents)
                else -> {}
            }

            // 溢れたイベントの表示
            drawEventOverflowMarks(draw, monthlyInfo, weekIndex, dailyEvents)
        }

        return bitmap
    }

    private fun clearCanvas(drawInfo: DrawInfo) {
        drawInfo.canvas.drawColor(Color.TRANSPARENT)
    }

    /**
     * Paints the weekday labels centred in each column. weekPaint is shared, so its colour is set
     * before every label.
     */
    private fun drawWeekdayHeaders(drawInfo: DrawInfo, daysOfWeek: List<DayOfWeek>) {
        val saturdayIndex = daysOfWeek.indexOf(DayOfWeek.SATURDAY)
        val sundayIndex = daysOfWeek.indexOf(DayOfWeek.SUNDAY)
        daysOfWeek.forEachIndexed { index, dayOfWeek ->
            val x = drawInfo.weekNumWidth + drawInfo.dayWidth * index + drawInfo.dayWidth / 2f
            // Baseline that centres the text vertically in the header: with weekHeight 40 and text
            // size 20, y = 40 - (40 - 20) / 2 = 30.
            val y = drawInfo.weekHeight - (drawInfo.weekHeight - drawInfo.weekPaint.textSize) / 2
            drawInfo.weekPaint.color = when {
                // Saturday gets its own colour only when the user enables it. Sunday always uses
                // the holiday colour.
                userSettingManager.isSaturdayBlue && saturdayIndex == index -> drawInfo.weekSaturdayColor
                sundayIndex == index -> drawInfo.weekHolidayColor
                else -> drawInfo.weekDefaultColor
            }
            // getValue throws if the label map lacks a day, so the map has to cover all seven
            // days.
            drawInfo.canvas.drawText(shortWeekDayLabels.getValue(dayOfWeek), x, y, drawInfo.weekPaint)
        }
    }

    /**
     * Clears this week's band to transparent, highlights the selected cell if it lies in this
     * week, and then draws a thin border along the top of the band.
     */
    private fun drawWeekBackground(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        weekIndex: Int,
        selectIndex: Int
    ) {
        val canvas = drawInfo.canvas
        val nextWeekIndex = weekIndex + 1
        canvas.drawRect(
            RectF(
                drawInfo.weekNumWidth.toFloat(),
                drawInfo.weekHeight + drawInfo.dayHeight * weekIndex,
                drawInfo.width.toFloat(),
                drawInfo.weekHeight + drawInfo.dayHeight * nextWeekIndex
            ),
            drawInfo.transparentPaint
        )
        // The selected cell lies in this week when its index is in [weekIndex × 7, weekIndex × 7 +
        // 7). An index of 10 falls in week 1.
        if (selectIndex < nextWeekIndex * 7 && weekIndex * 7 <= selectIndex) {
            drawSelectDay(drawInfo, monthlyInfo, selectIndex)
        }
        val borderTop = drawInfo.weekHeight + drawInfo.dayHeight * weekIndex
        drawInfo.backgroundPaint.color = drawInfo.borderDefaultColor
        // The border is drawn after the selection so it stays visible on top of the highlight.
        drawInfo.canvas.drawRect(
            RectF(drawInfo.weekNumWidth.toFloat(), borderTop, drawInfo.width.toFloat(), drawInfo.borderDefaultHeight + borderTop),
            drawInfo.backgroundPaint
        )
    }

    private fun drawSelectDay(drawInfo: DrawInfo, monthlyInfo: CalendarPositions.MonthlyInfo, selectIndex: Int) {
        // Indices outside the grid are ignored. Cell 10 maps to column 10 % 7 = 3 and row 10 / 7 =
        // 1.
        if (selectIndex >= 0 && selectIndex < monthlyInfo.dayCount) {
            val left = drawInfo.weekNumWidth + drawInfo.dayWidth * (selectIndex % 7)
            val top = drawInfo.weekHeight + drawInfo.dayHeight * (selectIndex / 7)
            val right = drawInfo.dayWidth + left
            val bottom = drawInfo.dayHeight + top
            drawInfo.backgroundPaint.color = drawInfo.selectDayColor
            drawInfo.canvas.drawRoundRect(
                RectF(left, top, right, bottom),
                drawInfo.borderSelectRoundRect,
                drawInfo.borderSelectRoundRect,
                drawInfo.backgroundPaint
            )
        }
    }

    private fun drawDayNumbers(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        weekIndex: Int,
        weeklyDates: DatesOfWeek
    ) {
        // The weekend columns depend only on whether the week starts on Sunday. Any other first
        // day is laid out with Saturday in column 5 and Sunday in column 6.
        val saturdayIndex = if (monthlyInfo.isSundayStart) 6 else 5
        val sundayIndex = if (monthlyInfo.isSundayStart) 0 else 6
        weeklyDates.dates.forEachIndexed { dayIndex, day ->
            val x = drawInfo.weekNumWidth + drawInfo.dayWidth * dayIndex + drawInfo.dayWidth / 2f
            // Baseline of the day number: the row top plus header height, both number margins and
            // the text size.
            val y = drawInfo.dayHeight * weekIndex + drawInfo.weekHeight + drawInfo.numberTopMargin +
                drawInfo.numberBottomMargin + drawInfo.numberPaint.textSize
            val date = day.date
            val holiday = day.isHoliday
            drawInfo.numberPaint.color = when {
                // A holiday or Sunday wins over the Saturday colour.
                holiday || sundayIndex == dayIndex -> drawInfo.numberHolidayColor
                userSettingManager.isSaturdayBlue && saturdayIndex == dayIndex -> drawInfo.numberSaturdayColor
                else -> drawInfo.numberDefaultColor
            }
            // Days from the neighbouring months are drawn at half opacity (128 of 255).
            drawInfo.numberPaint.alpha = if (date.monthValue == monthlyInfo.month) 255 else 128
            val text = date.dayOfMonth.toString()
            if (monthlyInfo.todayPosition == weekIndex * 7 + dayIndex) {
                if (!holiday && dayIndex != sundayIndex) {
                    if (userSettingManager.isSaturdayBlue && dayIndex == saturdayIndex) {
                        drawInfo.backgroundPaint.color = drawInfo.dayOfMonthTodayBackgroundSaturdayColor
                        drawInfo.numberPaint.color = drawInfo.dayOfMonthTodayTextSaturdayColor
                    } else {
                        drawInfo.backgroundPaint.color = drawInfo.dayOfMonthTodayBackgroundDefaultColor
                        drawInfo.numberPaint.color = drawInfo.dayOfMonthTodayTextDefaultColor
                    }
                } else {
                    drawInfo.backgroundPaint.color = drawInfo.dayOfMonthTodayBackgroundHolidayColor
                    drawInfo.numberPaint.color = drawInfo.dayOfMonthTodayTextHolidayColor
                }
                drawInfo.numberPaint.typeface = Typeface.DEFAULT_BOLD
                val bounds = Rect()
                drawInfo.numberPaint.getTextBounds(text, 0, text.length, bounds)
                // Text bounds are measured relative to the baseline, so the vertical centre is
                // negative. Taking abs and subtracting moves the centre up from the baseline to
                // the middle of the digits. The radius is the text height.
                val centerY = y - abs(bounds.exactCenterY())
                drawInfo.canvas.drawCircle(x, centerY, bounds.height().toFloat(), drawInfo.backgroundPaint)
            } else {
                drawInfo.numberPaint.typeface = Typeface.DEFAULT
            }
            drawInfo.canvas.drawText(text, x, y, drawInfo.numberPaint)
        }
    }

    private fun drawWeekNumber(drawInfo: DrawInfo, monthlyInfo: CalendarPositions.MonthlyInfo, weekIndex: Int) {
        // In the week that contains today, the number is bold in the primary colour, with a dot
        // centred on the right edge of the week-number column at the row's top.
        if (monthlyInfo.todayPosition / 7 == weekIndex) {
            drawInfo.weekNumPaint.color = drawInfo.weekNumTodayColor
            drawInfo.weekNumPaint.typeface = Typeface.DEFAULT_BOLD
            drawInfo.backgroundPaint.color = drawInfo.weekNumTodayColor
            // The dot is centred at x = weekNumWidth and y = row top. Left and right are that
            // centre minus and plus the radius.
            val left = (drawInfo.weekNumWidth - drawInfo.weekNumTodayPointRadius).toFloat()
            val top = drawInfo.dayHeight * weekIndex + drawInfo.weekHeight - drawInfo.weekNumTodayPointRadius
            val right = drawInfo.weekNumTodayPointRadius * 2f + left
            val bottom = drawInfo.weekNumTodayPointRadius * 2f + top
            drawInfo.canvas.drawOval(RectF(left, top, right, bottom), drawInfo.backgroundPaint)
        } else {
            drawInfo.weekNumPaint.color = drawInfo.weekNumDefaultColor
            drawInfo.weekNumPaint.typeface = Typeface.DEFAULT
        }
        // The week number comes from the first date of the row, using the user's first day of week
        // and the current locale.
        val weekOfYear = monthlyInfo.getDateOffsetByDays(weekIndex * 7)
            .weekOfYear(userSettingManager.firstDayOfWeek, localeManager.currentLocale)
        val x = drawInfo.weekNumWidth / 2f
        // The number's baseline sits half a text size below the row top.
        val y = drawInfo.dayHeight * weekIndex + drawInfo.weekHeight + drawInfo.weekNumPaint.textSize / 2f
        drawInfo.canvas.drawText(weekOfYear.toString(), x, y, drawInfo.weekNumPaint)
    }

    /**
     * Writes the lunar month-day and/or rokuyo text under each day number, trimmed to fit the cell
     * minus horizontal padding. The two texts are centred as one string.
     */
    private fun drawDayOptions(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        lunar: Boolean,
        rokuyo: Boolean,
        weekIndex: Int,
        weeklyDates: DatesOfWeek
    ) {
        val maxWidth = drawInfo.dayWidth - drawInfo.optionHorizontalPadding * 2
        weeklyDates.dates.map { it.date }.forEachIndexed { dayIndex, date ->
            var rokuyoTitle = ""
            var displayMonthDay = if (lunar) {
                lunarUtils.getDisplayMonthDay(drawInfo.context, date.year, date.monthValue, date.dayOfMonth)
            } else {
                ""
            }
            if (lunar && rokuyo) {
                // When both texts are shown, the separator becomes part of the lunar text, so it
                // is measured and trimmed with it.
                displayMonthDay = "$displayMonthDay, "
            }
            // The index is computed even when rokuyo is off. It is only used to colour a shown
            // title, with index 0 in red.
            val rokuyoIndex = lunarUtils.getRokuyoIndex(date.year, date.monthValue, date.dayOfMonth)
            if (rokuyo) {
                rokuyoTitle = lunarUtils.getRokuyoTitle(drawInfo.context, rokuyoIndex)
            }
            if (drawInfo.optionPaint.measureText(displayMonthDay + rokuyoTitle) > maxWidth) {
                // When both texts are shown and the lunar text plus "..." fits, the rokuyo is
                // replaced by "...". Otherwise the lunar text is cut to the width, and the rokuyo
                // becomes either the part of "..." that fits in the leftover width or "...".
                if (lunar && rokuyo) {
                    if (drawInfo.optionPaint.measureText("$displayMonthDay...") > maxWidth) {
                        val breakText = drawInfo.optionPaint.breakText(displayMonthDay, true, maxWidth, null)
                        rokuyoTitle = if (breakText == displayMonthDay.length) {
                            val restWidth = maxWidth - drawInfo.optionPaint.measureText(displayMonthDay)
                            "...".substring(0, drawInfo.optionPaint.breakText("...", true, restWidth, null))
                        } else {
                            "..."
                        }
                        displayMonthDay = displayMonthDay.substring(0, breakText)
                    } else {
                        rokuyoTitle = "..."
                    }
                } else if (lunar) {
                    val breakText = drawInfo.optionPaint.breakText(displayMonthDay, true, maxWidth, null)
                    displayMonthDay = displayMonthDay.substring(0, breakText)
                } else {
                    val breakText = drawInfo.optionPaint.breakText(rokuyoTitle, true, maxWidth, null)
                    rokuyoTitle = rokuyoTitle.substring(0, breakText)
                }
            }
            // The combined width centres both pieces as one string. The rokuyo x below is shifted
            // right by the width of the lunar text.
            val textWidth = drawInfo.optionPaint.measureText(displayMonthDay + rokuyoTitle)
            // The bottom of the option band lies below the day number. The baseline is then
            // centred in the band the same way as the weekday headers.
            val bottom = drawInfo.dayHeight * weekIndex + drawInfo.weekHeight + drawInfo.numberHeight +
                drawInfo.numberBottomMargin + drawInfo.optionHeight
            val y = bottom - (drawInfo.optionHeight - drawInfo.optionPaint.textSize) / 2
            if (displayMonthDay.isNotEmpty()) {
                val x = drawInfo.weekNumWidth + drawInfo.dayWidth * dayIndex + (drawInfo.dayWidth - textWidth) / 2
                drawInfo.optionPaint.color = drawInfo.optionDefaultColor
                drawInfo.optionPaint.alpha = if (date.monthValue == monthlyInfo.month) 255 else 128
                drawInfo.canvas.drawText(displayMonthDay, x, y, drawInfo.optionPaint)
            }
            if (rokuyoTitle.isNotEmpty()) {
                val x = drawInfo.weekNumWidth + drawInfo.dayWidth * dayIndex + (drawInfo.dayWidth - textWidth) / 2 +
                    drawInfo.optionPaint.measureText(displayMonthDay)
                drawInfo.optionPaint.color =
                    if (rokuyoIndex == 0) drawInfo.optionRokuyoRed else drawInfo.optionDefaultColor
                drawInfo.optionPaint.alpha = if (date.monthValue == monthlyInfo.month) 255 else 128
                drawInfo.canvas.drawText(rokuyoTitle, x, y, drawInfo.optionPaint)
            }
        }
    }

    /**
     * For each cell of the week, draws every event listed at its position unless an earlier cell's
     * span already covered it. An event gets no rectangle when the cell has no free row, which
     * leaves it to the overflow mark.
     */
    private fun drawEventLabels(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        weekIndex: Int,
        widgetDaysEvents: Map<Int, List<Long>>,
        monthlyEvents: Map<Long, AppWidgetMonthlyEvent>,
        selectIndex: Int
    ) {
        for (dayIndex in 0 until 7) {
            // Positions share the key space of widgetDaysEvents: with start position P, week 2 and
            // day 3 give P + 17.
            val position = monthlyInfo.startPosition + weekIndex * 7 + dayIndex
            widgetDaysEvents[position]?.forEach { eventId ->
                val key = String.format(Locale.US, "%d:%d", eventId, position)
                if (drawInfo.eventDrawIds[key] != true) {
                    // Every id in the daily map must exist in the event map, or this throws.
                    val monthlyEvent = monthlyEvents[eventId]!!
                    val rect = reserveEventRect(drawInfo, monthlyInfo, monthlyEvent, weekIndex, dayIndex)
                    if (rect != null) {
                        // A timed event that starts and ends on the same day is drawn as a tinted
                        // box with coloured text. All-day and multi-day events get a solid box
                        // with white text.
                        val isShortEvent = !monthlyEvent.allDay && monthlyEvent.startPosition == monthlyEvent.endPosition
                        val calendarColor = ThemeColors.getCalendarColor(monthlyEvent.color, drawInfo.isDarkMode)
                        // The tint keeps 30% of the colour in dark mode and 10% in light mode.
                        val alpha = if (drawInfo.isDarkMode) 0.3f else 0.1f
                        drawInfo.backgroundPaint.color =
                            if (isShortEvent) ColorHelper.getAlphaColor(calendarColor, alpha) else calendarColor
                        drawInfo.canvas.drawRoundRect(
                            rect,
                            drawInfo.eventRoundRect,
                            drawInfo.eventRoundRect,
                            drawInfo.backgroundPaint
                        )
                        // Counts how many characters of the title fit inside the box minus padding
                        // on both sides. The title is cut there without an ellipsis.
                        val breakText = drawInfo.eventPaint.breakText(
                            monthlyEvent.title,
                            true,
                            rect.width() - drawInfo.eventTextHorizontalPadding * 2,
                            null
                        )
                        val x = rect.left + rect.width() / 2
                        // The text is centred horizontally because eventPaint is centre-aligned.
                        // The baseline sits one ascent plus the padding below the box top.
                        val y = rect.top + abs(drawInfo.eventPaint.ascent()) + drawInfo.eventTextVerticalPadding
                        drawInfo.eventPaint.color = if (isShortEvent) calendarColor else drawInfo.eventDefaultColor
                        drawInfo.canvas.drawText(monthlyEvent.title.substring(0, breakText), x, y, drawInfo.eventPaint)
                        if (monthlyEvent.isRepetitionSummary) {
                            drawRepetitionSummaryCorner(drawInfo, monthlyEvent, monthlyInfo, selectIndex, rect)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same row reservation as the labels but paints only a coloured bar, with no text and
     * no repetition corner.
     */
    private fun drawEventBars(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        weekIndex: Int,
        widgetDaysEvents: Map<Int, List<Long>>,
        monthlyEvents: Map<Long, AppWidgetMonthlyEvent>
    ) {
        for (dayIndex in 0 until 7) {
            val position = monthlyInfo.startPosition + weekIndex * 7 + dayIndex
            widgetDaysEvents[position]?.forEach { eventId ->
                val key = String.format(Locale.US, "%d:%d", eventId, position)
                if (drawInfo.eventDrawIds[key] != true) {
                    val monthlyEvent = monthlyEvents[eventId]!!
                    val rect = reserveEventRect(drawInfo, monthlyInfo, monthlyEvent, weekIndex, dayIndex)
                    if (rect != null) {
                        drawInfo.backgroundPaint.color =
                            ThemeColors.getCalendarColor(monthlyEvent.color, drawInfo.isDarkMode)
                        drawInfo.canvas.drawRoundRect(
                            rect,
                            drawInfo.eventRoundRect,
                            drawInfo.eventRoundRect,
                            drawInfo.backgroundPaint
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks cells that list more events than fit. The shared triangle path is moved to the cell's
     * top-right corner, drawn, and moved back, so it stays at the origin for the next cell. In
     * today's week it is pushed down by the highlight border width.
     */
    private fun drawEventOverflowMarks(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        weekIndex: Int,
        widgetDaysEvents: Map<Int, List<Long>>
    ) {
        for (dayIndex in 0 until 7) {
            val events = widgetDaysEvents[monthlyInfo.startPosition + weekIndex * 7 + dayIndex]
            // When eventMaxCount is 0 or less, no marks are drawn even though no events fit.
            if ((events?.size ?: 0) > drawInfo.eventMaxCount && drawInfo.eventMaxCount > 0) {
                // The right edge of the cell, which is where the triangle's right angle sits.
                val x = drawInfo.weekNumWidth + drawInfo.dayWidth * (dayIndex + 1)
                val highlightBorder = if (weekIndex == monthlyInfo.todayPosition / 7) {
                    drawInfo.context.resources.getDimensionPixelSize(DimensionRes.monthly_week_highlight_border_width).toFloat()
                } else {
                    0f
                }
                val y = drawInfo.weekHeight + drawInfo.dayHeight * weekIndex + highlightBorder
                drawInfo.eventCountPath.offset(x, y)
                drawInfo.canvas.drawPath(drawInfo.eventCountPath, drawInfo.eventCountBackgroundPaint)
                drawInfo.eventCountPath.offset(-x, -y)
            }
        }
    }

    /**
     * Draws a folded corner on the top-right of a repeated-event label. The corner square is
     * filled with a darker or lighter shade of the event colour. The triangle above its diagonal
     * is then repainted with the cell background, so the corner looks cut off.
     */
    private fun drawRepetitionSummaryCorner(
        drawInfo: DrawInfo,
        monthlyEvent: AppWidgetMonthlyEvent,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        selectIndex: Int,
        rect: RectF
    ) {
        val cornerRect = RectF(
            rect.right - drawInfo.repetitionSummaryCornerSize,
            rect.top,
            rect.right,
            drawInfo.repetitionSummaryCornerSize + rect.top
        )
        val path = Path()
        // The radii come in pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // last pair is non-zero, so only the bottom-left of the corner square is rounded.
        path.addRoundRect(
            cornerRect,
            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, drawInfo.eventRoundRect, drawInfo.eventRoundRect),
            Path.Direction.CW
        )
        // In light mode the corner is darker unless the event colour equals the dark colour
        // resource. In dark mode, or for that colour, it is lighter.
        drawInfo.cornerPaint.color =
            if (!drawInfo.isDarkMode && monthlyEvent.color != ContextCompat.getColor(drawInfo.context, ColorRes.dark)) {
                ColorHelper.getDarkerColor(monthlyEvent.color)
            } else {
                ColorHelper.getLighterColor(monthlyEvent.color)
            }
        drawInfo.canvas.drawPath(path, drawInfo.cornerPaint)
        // The cut is painted in the selection colour when the event's end cell is the selected
        // cell. Otherwise it is painted transparent, matching the cleared background.
        val selected = monthlyInfo.getDayPosition(monthlyEvent.endPosition) == selectIndex
        drawInfo.repetitionSummaryCornerPath.offset(rect.right, rect.top)
        // erasePaint uses SRC, so even the TRANSPARENT colour replaces the pixels instead of
        // blending.
        drawInfo.erasePaint.color = if (selected) drawInfo.selectDayColor else Color.TRANSPARENT
        drawInfo.canvas.drawPath(drawInfo.repetitionSummaryCornerPath, drawInfo.erasePaint)
        drawInfo.repetitionSummaryCornerPath.offset(-rect.right, -rect.top)
    }

    // Returns the first event row of the day that is not yet occupied
    private fun findFreeEventRow(drawInfo: DrawInfo, weekIndex: Int, dayIndex: Int): Int? {
        for (row in 0 until drawInfo.eventMaxCount) {
            // Bit r of the cell's mask is set when row r is taken. With mask 0b101 and four rows,
            // row 1 is returned. With eventMaxCount 0 or less, the loop never runs and the result
            // is null.
            if (((drawInfo.eventDraw[weekIndex][dayIndex] shr row) and 1L) == 0L) {
                return row
            }
        }
        return null
    }

    // Marks the event's days of this week as drawn in a free row and returns the rect to draw it in
    private fun reserveEventRect(
        drawInfo: DrawInfo,
        monthlyInfo: CalendarPositions.MonthlyInfo,
        monthlyEvent: AppWidgetMonthlyEvent,
        weekIndex: Int,
        dayIndex: Int
    ): RectF? {
        // The row is chosen by looking at the starting cell only. The same bit is then set in each
        // following cell of the span.
        val row = findFreeEventRow(drawInfo, weekIndex, dayIndex) ?: return null
        var span = 0
        // Walks right until the event's end position or the end of the week. Example: an event
        // covering P+2 to P+9, starting at day 2 of week 0, spans days 2 to 6, which is 5 cells.
        // Position P+7 in week 1 is not marked, so the event is drawn again there as a new 3-cell
        // piece.
        for (index in dayIndex until 7) {
            val position = monthlyInfo.startPosition + weekIndex * 7 + index
            if (position > monthlyEvent.endPosition || monthlyEvent.startPosition > position) {
                break
            }
            // The "id:position" keys make the drawing loops skip the later cells this span already
            // covers.
            drawInfo.eventDrawIds[String.format(Locale.US, "%d:%d", monthlyEvent.id, position)] = true
            drawInfo.eventDraw[weekIndex][index] = drawInfo.eventDraw[weekIndex][index] or (1L shl row)
            span++
        }
        // Inset by the margin on both sides, so the right edge is the left edge plus span ×
        // dayWidth minus two margins.
        val left = drawInfo.weekNumWidth + drawInfo.dayWidth * dayIndex + drawInfo.eventHorizontalMargin
        // Rows stack below eventTop, each offset by the event height plus the margin.
        val top = drawInfo.eventTop + drawInfo.dayHeight * weekIndex + (drawInfo.eventHeight + drawInfo.eventMargin) * row
        val right = drawInfo.dayWidth * span + left - drawInfo.eventHorizontalMargin * 2
        val bottom = drawInfo.eventHeight + top
        return RectF(left, top, right, bottom)
    }

    /**
     * Same sequence as refresh(context), but it runs only when needRefresh says this event's
     * recurrence or date range can touch a cached month.
     */
    fun refresh(context: Context, ovenEvent: OvenEvent) {
        if (enable() && needRefresh(
                ovenEvent.recurrences,
                ovenEvent.getDisplayStartAt(context),
                ovenEvent.getDisplayEndAt(context)
            )
        ) {
            refreshSettings(context)
            createData(viewYear, viewMonth, true)
            refreshDataExceptSelected(viewYear, viewMonth)
        }
    }

    /**
     * Computed once, when the singleton is created, from the locale current at that moment.
     */
    private val shortWeekDayLabels: Map<DayOfWeek, String> = TimeTreeDateUtils.getShortWeekdayLabels(localeManager.currentLocale)

    /**
     * Obtained on first use, which is the first drawDayOptions call.
     */
    private val lunarUtils by lazy { createLunarUtils() }

    /**
     * Suspending counterpart of createData for explicit calendar ids. It returns the event objects
     * instead of saving JSON and returns an empty list when no user is logged in.
     */
    suspend fun loadData(
        year: Int,
        month: Int,
        ovenCalendarIds: List<Long>,
        localCalendarIds: List<Long>
    ): List<AppWidgetMonthlyEvent> {
        return localUserRepository.get().user?.let { user ->
            val localUserId = user.id
            val calendarUsers = calendarUserRepository.get().loadByCalendarIdsAndUserIdAsync(ovenCalendarIds, localUserId)
            val monthlyDate = CalendarPositions.MonthlyInfo(year, month, userSettingManager.firstDayOfWeek)
            val isMainCalendar = ovenCalendarIds.size == 1 && localCalendarIds.isEmpty()
            val d = getOvenInstances.executeAsync(
                OvenInstanceQuery.QueryParams(
                    application,
                    1,
                    monthlyDate.position,
                    ovenCalendarIds,
                    localCalendarIds,
                    false,
                    isMainCalendar
                )
            )

            // Ids are numbered from 1 in query order, with no display sort as in buildEventsJson.
            // map runs sequentially, so the counter increments one at a time.
            var i = 1L
            withContext(appCoroutineDispatchers.computation) {
                d.map {
                    // The first calendar user whose calendar id matches the event's calendar is
                    // attached. With no match, the event has no user details.
                    createMonthlyEvent(i++, it, calendarUsers.find { u -> u.calendarId == it.ovenEvent.calendarId })
                }
            }
        } ?: emptyList()
    }

    private fun createLunarUtils(): LunarUtils =
        LunarUtils.getInstance()

    /**
     * Removes the indices that stored settings already use from the candidates and takes the
     * smallest rest. With settings using 0 and 84, the result is 42.
     */
    private fun Map<Int, AppWidgetMonthlySetting>.minAvailableDayIndex(): Int? =
        (dayIndices - values.map { it.dayClickInitIndex }.toSet()).minOrNull()

    private fun createMonthlyEvent(eventId: Long, instance: OvenInstance, calendarUser: CalendarUser?): AppWidgetMonthlyEvent {
        val startAt = TimeTreeDateUtils.convertToUTCTime(application, instance.startAt, instance.allDay)
        val rawEndAt = TimeTreeDateUtils.convertToUTCTime(application, instance.endAt, instance.allDay)
        // For a timed event whose end is after its start, one millisecond is subtracted. An end
        // exactly at a day boundary then maps to the day before, not to the next day's position.
        val endAt = if (!instance.allDay && rawEndAt > startAt) rawEndAt - 1L else rawEndAt
        // -10L marks an instance of a local calendar
        val calendarType = if (instance.calendarId == -10L) 2 else 1
        val calendarId = if (instance.calendarId == -10L) instance.ovenEvent.localCalendarId else instance.calendarId
        val startPosition = TimeTreeDateUtils.getDatePosition(startAt)
        val endPosition = TimeTreeDateUtils.getDatePosition(endAt)
        // Keeps only the first line of the note, cut to at most 50 characters. A null note becomes
        // "".
        val note = instance.ovenEvent.note?.lines()?.firstOrNull()?.let { it.substring(0, min(50, it.length)) }
        // Attendance is set only when a calendar user was found. The user colour index is the user
        // id modulo 10, so a missing user gets entry 0.
        return AppWidgetMonthlyEvent(
            eventId,
            calendarType,
            calendarId,
            instance.eventId,
            instance.getDisplayTitle(application),
            note ?: "",
            startPosition,
            endPosition,
            instance.startAt,
            instance.endAt,
            instance.allDay,
            instance.ovenEvent.displayColor,
            instance.ovenEvent.isAttended() && calendarUser != null,
            calendarUser?.getDisplayName(application) ?: "",
            calendarUser?.badge ?: "",
            LabelColor.defaultCalendarColors[((calendarUser?.id ?: 0L) % 10).toInt()],
            instance.ovenEvent.createdAt ?: 0L,
            instance.isRepetitionSummary()
        )
    }

    /**
     * Key names inside the widget preference file. The per-month data entries sit in the same file
     * under their yyyyMM keys.
     */
    companion object {
        private const val SHARED_PREFERENCES_WIDGET_MONTHLY = "shared_preferences_widget_monthly"
        private const val DATA_INDEX = "data_index"
        private const val SETTING = "setting"
        private const val VIEW_YEAR = "view_year"
        private const val VIEW_MONTH = "view_month"
        private const val SELECT_DAY_POSITION = "select_day_position"
    }

    /**
     * Sends an explicit ACTION_APPWIDGET_UPDATE to the monthly provider with the ids of all its
     * placed widgets. Nothing is sent when getInstance or the id lookup returns null.
     */
    private fun sendWidgetUpdateBroadcast() {
        AppWidgetManager.getInstance(application)?.getAppWidgetIds(
            ComponentName(
                application, AppWidgetMonthlyProvider::class.java
            )
        )?.let {
            application.sendBroadcast(
                Intent(application, AppWidgetMonthlyProvider::class.java)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, it)
            )
        }
    }

    /**
     * One grid cell's date and whether the memorial-day repository reports it as a holiday.
     */
    data class LocalDateWithHoliday(val date: LocalDate, val isHoliday: Boolean)

    /**
     * One grid row. weekIndex fixes its vertical position, and its dates fill the seven columns in
     * order.
     */
    data class DatesOfWeek(val weekIndex: Int, val dates: List<LocalDateWithHoliday>)

    /**
     * Bundles the fetched events and week rows passed into createMonthlyEventsBitmap.
     */
    @SuppressLint("ImmutableDataClassRule")
    data class CalendarInfo(
        val monthlyEvents: Map<Long, AppWidgetMonthlyEvent>,
        val dailyEvents: Map<Int, List<Long>>,
        val datesOfWeeks: List<DatesOfWeek>,
        val settings: AppWidgetMonthlySetting,
        val monthlyInfo: CalendarPositions.MonthlyInfo
    )

    /**
     * Per-bitmap drawing state: paints and sizes read from resources, plus occupancy data for
     * event rows. The paints are shared and mutable, so each draw step sets colour, alpha or
     * typeface before using one. The masks cover up to six week rows of seven cells.
     */
    private class DrawInfo(
        val context: Context,
        val monthlyEventFontSize: FontSize,
        val canvas: Canvas,
        val width: Int,
        val isDarkMode: Boolean,
        monthlyHeight: Int,
        mode: Int,
        weekSize: Int,
        primaryColor: Int,
        option: Boolean,
        weekNum: Boolean
    ) {
        // for Draw Object
        val transparentPaint = Paint().apply {
            // CLEAR mode wipes pixels to transparent whatever colour is set.
            color = Color.TRANSPARENT
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        val weekPaint: Paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(DimensionRes.widget_monthly_week_text_size)
        }
        val numberPaint: Paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(DimensionRes.widget_monthly_number_text_size)
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
        }
        val weekNumPaint: Paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(DimensionRes.widget_monthly_week_num_text_size)
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
            color = context.compatColor(ColorRes.dark)
        }
        val optionPaint: Paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = context.resources.getDimension(DimensionRes.widget_monthly_option_text_size)
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
            color = context.compatColor(ColorRes.gray)
        }
        val eventPaint: Paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(monthlyEventFontSize.dimen)
            typeface = Typeface.DEFAULT_BOLD
            color = context.compatColor(ColorRes.white)
        }
        val eventCountBackgroundPaint: Paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, if (isDarkMode) ColorRes.white_a30 else ColorRes.black_a40)
        }
        /**
         * SRC mode writes the paint colour, including its alpha, straight into the pixels.
         */
        val erasePaint = Paint().apply {
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        // Dimen
        val weekHeight = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_week_height)
        val weekDefaultColor = context.compatColor(ColorRes.gray)
        val weekSaturdayColor = context.compatColor(if (isDarkMode) ColorRes.widget_day_color_saturday else ColorRes.widget_white_day_color_saturday)
        val weekHolidayColor = context.compatColor(ColorRes.text_red)
        /**
         * Selection tint: translucent white in dark mode, translucent dark in light mode.
         */
        val selectDayColor = context.compatColor(if (isDarkMode) ColorRes.white_a15 else ColorRes.dark_a05)

        val borderDefaultHeight = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_border_default_height)
        val borderDefaultColor = ThemeColors.getBorderDefaultColor(context, isDarkMode)

        val dayOfMonthTodayTextDefaultColor = context.compatColor(if (isDarkMode) ColorRes.black else ColorRes.white)
        val dayOfMonthTodayTextSaturdayColor = context.compatColor(if (isDarkMode) ColorRes.cal_saturday_text else ColorRes.white)
        val dayOfMonthTodayTextHolidayColor = context.compatColor(if (isDarkMode) ColorRes.text_red else ColorRes.white)

        val dayOfMonthTodayBackgroundDefaultColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.dark)
        val dayOfMonthTodayBackgroundSaturdayColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.cal_saturday_text)
        val dayOfMonthTodayBackgroundHolidayColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.text_red)

        val borderSelectRoundRect = context.resources.getDimension(DimensionRes.widget_monthly_border_select_round_rect)

        val numberHeight = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_number_height)
        val numberTopMargin = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_number_top_margin)
        val numberBottomMargin = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_number_bottom_margin)
        val numberDefaultColor = context.compatColor(if (isDarkMode) ColorRes.white else ColorRes.dark)
        val numberSaturdayColor = context.compatColor(if (isDarkMode) ColorRes.widget_day_color_saturday else ColorRes.widget_white_day_color_saturday)
        val numberHolidayColor = context.compatColor(ColorRes.text_red)

        /**
         * The week-number column has zero width when week numbers are off, so every x offset then
         * starts at the left edge.
         */
        val weekNumWidth = if (weekNum) context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_week_num_width) else 0
        val weekNumTodayPointRadius = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_week_num_point_radius)
        val weekNumDefaultColor = context.compatColor(ColorRes.gray)
        val weekNumTodayColor = primaryColor

        /**
         * Column width stays fractional, while row height is truncated before conversion: (500 -
         * 40) / 6 gives 76, not 76.67.
         */
        val dayWidth = (width - weekNumWidth) / 7f
        val dayHeight = ((monthlyHeight - weekHeight) / weekSize).toFloat()

        /**
         * The option band takes no height unless lunar or rokuyo text is shown.
         */
        val optionHeight = if (option) context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_option_height) else 0
        val optionHorizontalPadding = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_option_horizontal_padding)
        val optionDefaultColor = context.compatColor(ColorRes.gray)
        val optionRokuyoRed = context.compatColor(ColorRes.rokuyo_base_red)

        val eventTextVerticalPadding = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_event_text_vertical_padding)
        val eventTextHorizontalPadding = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_event_text_horizontal_padding)
        val eventHorizontalMargin = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_event_horizontal_margin)
        val eventMargin = context.resources.getDimensionPixelSize(DimensionRes.widget_monthly_event_margin)
        val eventDefaultColor = context.compatColor(ColorRes.white)
        /**
         * Top of the first event row within week 0. The header, number block, option band and one
         * event margin lie above it.
         */
        val eventTop = weekHeight + numberBottomMargin + numberHeight + optionHeight + numberTopMargin + eventMargin

        /**
         * Bars use a fixed height. Labels are as tall as the text's ascent plus descent plus
         * vertical padding on both sides.
         */
        val eventHeight = when (mode) {
            1 -> context.resources.getDimension(DimensionRes.widget_monthly_event_bar_height)
            else -> abs(eventPaint.ascent()) + abs(eventPaint.descent()) + eventTextVerticalPadding * 2
        }

        val eventRoundRect = when (mode) {
            1 -> context.resources.getDimension(DimensionRes.widget_monthly_event_bar_round_rect)
            else -> context.resources.getDimension(DimensionRes.widget_monthly_event_round_rect)
        }


        /**
         * Number of event rows that fit below the number and option area. With dayHeight 76, a
         * 30-pixel block above and rows of 20 + 3, (76 - 30) / 23 = 2.
         */
        val eventMaxCount = ((dayHeight - (numberTopMargin + numberHeight + optionHeight + numberBottomMargin)) / (eventHeight + eventMargin) + 0).toInt()
        /**
         * One bitmask per cell for up to six weeks. Bit r marks event row r as taken.
         */
        val eventDraw = Array(6) { LongArray(7) { 0L } }
        /**
         * Keys are "eventId:position" for cells already covered by a drawn event piece.
         */
        val eventDrawIds = mutableMapOf<String, Boolean>()

        /**
         * SRC mode makes fills replace the pixels below, so a tinted short event replaces the
         * selection highlight instead of blending with it.
         */
        val backgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        /**
         * The folded corner is 40% of the event height.
         */
        val repetitionSummaryCornerSize = eventHeight * 0.4f
        val repetitionSummaryCornerPath: Path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            // A triangle from just above the top-right corner leftwards by the corner size and
            // down the right edge. The one-pixel overshoot on each side covers the edge of the
            // label.
            moveTo(1f, -1f)
            lineTo(-1f - repetitionSummaryCornerSize, -1f)
            lineTo(1f, 1f + repetitionSummaryCornerSize)
            lineTo(1f, -1f)
            close()
        }
        val cornerPaint = Paint().apply { style = Paint.Style.FILL; xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
        val eventCountSize = context.resources.getDimensionPixelSize(DimensionRes.monthly_more_events_corner_size)
        /**
         * A right triangle with its right angle at the origin, reaching eventCountSize to the left
         * and downwards. Offsetting it puts the right angle at a cell's top-right corner.
         */
        val eventCountPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(0f, 0f)
            lineTo(0f - eventCountSize, 0f)
            lineTo(0f, 0f + eventCountSize)
            lineTo(0f, 0f)
            close()
        }
    }

    /**
     * Combines the two zipped lists into one value for the map step.
     */
    private fun pairLists(instances: List<OvenInstance>, calendarUsers: List<CalendarUser>): Pair<List<OvenInstance>, List<CalendarUser>> =
        Pair(instances, calendarUsers)

    /**
     * Sorts the instances for display in the system zone, numbers them from 1 in that order, and
     * serialises each event object. No instances give "[]".
     */
    private fun buildEventsJson(pair: Pair<List<OvenInstance>, List<CalendarUser>>): String {
        val (instances, calendarUsers) = pair
        val zoneId = systemDefaultZoneIdProvider.get()
        var eventId = 1L
        return JSONArray(instances.displaySort(application, zoneId).map { instance ->
            val u = calendarUsers.find { calendarUser -> calendarUser.calendarId == instance.ovenEvent.calendarId }
            createMonthlyEvent(eventId++, instance, u).toJSONObject()
        }).toString()
    }

    private fun saveAndNotify(year: Int, month: Int, withNotify: Boolean, jsonString: String) {
        // The data is saved before the broadcast, so widgets that update in response read the new
        // month.
        saveData(year, month, jsonString)
        if (withNotify) {
            sendWidgetUpdateBroadcast()
        }
    }

    private fun ensureDataLoaded(key: String) {
        // Decodes a yyyyMM key: "202303" becomes year 2023 and month 3.
        val year = key.toInt() / 100
        val month = key.toInt() % 100
        // Builds the month only when nothing is cached. A stored "[]" counts as loaded and is left
        // as it is.
        if (getData(year, month).isEmpty()) {
            createData(year, month)
        }
    }
}
