/*
 * Renders a month-grid home screen widget in a black or a white theme and moves its selected day
 * or month. bindDayCells fills the 42 day cells from the parsed month data in appWidgetDays, and
 * it records the selected cell and today's cell. updateDayBackgrounds and clearSelection later
 * repaint only those cell backgrounds. Buttons and day cells send broadcasts back to this provider
 * through PendingIntents. Date state (the selected day, the viewed month and today's cell) lives
 * in the WidgetHelper reached through a lazily cached Hilt entry point, and the move methods hand
 * new dates to it.
 */
package works.jubilee.timetree.application

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.LayoutIds as LayoutRes
import app.resources3.DrawableIds as DrawableRes
import app.res.ColorResources as ColorRes
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.json.JSONArray
import org.json.JSONException
import dagger.hilt.android.EntryPointAccessors
import pendingintent.BroadcastIntents
import works.jubilee.timetree.ui.SplashActivity
import works.jubilee.timetree.starter.AppStarter
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.navigation.withOpenEventDetailData
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.model.CalendarDay
import works.jubilee.timetree.ui.appwidget.BlackEventViewsService
import works.jubilee.timetree.ui.appwidget.WhiteEventViewsService
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.WidgetHelper
import java.util.Locale

/**
 * Subclasses reach the rendering, navigation and activity-launch steps through the protected
 * helpers. Each instance keeps its own selection index and day list, so the calls that fill and
 * read them must run on the same instance.
 */
open class MonthAppWidgetProvider :
    AppWidgetProvider() {

    companion object {

        /**
         * The theme mode values double as row indexes into widgetResourceIds: 0 picks the black
         * row and 1 picks the white row.
         */
        const val APPWIDGET_WHITE = 1
        const val APPWIDGET_BLACK = 0

        /**
         * A day shows at most this many event dots. Above it, DAYS_EVENT_MAX_CIRCLE_WITH_COUNT
         * dots are shown and then a "+n" label, so the row still fits the same width.
         */
        protected const val DAYS_EVENT_MAX_CIRCLE = 5
        protected const val DAYS_EVENT_MAX_CIRCLE_WITH_COUNT =
            DAYS_EVENT_MAX_CIRCLE - 2
        ////////////////////////////////////////
        ////////          BROADCAST        /////
        ////////////////////////////////////////
        // event
        const val ACTION_EVENT_CLICK =
            "works.jubilee.timetree.appwidget.event.click"
        /**
         * These action strings are what the broadcast PendingIntents carry, and they keep those
         * intents distinct even though createActionPendingIntent uses request code 0 for all of
         * them.
         */
        const val ACTION_PREV_CLICK =
            "works.jubilee.timetree.appwidget.prev.click"
        const val ACTION_NEXT_CLICK =
            "works.jubilee.timetree.appwidget.next.click"
        const val ACTION_DAY_CLICK =
            "works.jubilee.timetree.appwidget.days.click"
        const val ACTION_CREATE_CLICK =
            "works.jubilee.timetree.appwidget.create.click"
        const val ACTION_TODAY_CLICK =
            "works.jubilee.timetree.appwidget.today.click"

        // intent extra
        const val EXTRA_DATE = "date"
        /**
         * The 0-based grid cell index of a tapped day, sent next to EXTRA_DATE, the numeric date
         * of that day.
         */
        const val EXTRA_INDEX = "index"

        const val EXTRA_EVENT_ID = "eventId"
        const val EXTRA_CALENDAR_ID = "calendarId"
        const val EXTRA_START_AT = "startAt"
        /**
         * There are 42 cell containers, six rows of seven days, indexed row by row from 0. Index i
         * here is the same cell as appWidgetDays[i].
         */
        private val widgetDayIds = intArrayOf(
            IdRes.widget_days_1,
            IdRes.widget_days_2,
            IdRes.widget_days_3,
            IdRes.widget_days_4,
            IdRes.widget_days_5,
            IdRes.widget_days_6,
            IdRes.widget_days_7,
            IdRes.widget_days_8,
            IdRes.widget_days_9,
            IdRes.widget_days_10,
            IdRes.widget_days_11,
            IdRes.widget_days_12,
            IdRes.widget_days_13,
            IdRes.widget_days_14,
            IdRes.widget_days_15,
            IdRes.widget_days_16,
            IdRes.widget_days_17,
            IdRes.widget_days_18,
            IdRes.widget_days_19,
            IdRes.widget_days_20,
            IdRes.widget_days_21,
            IdRes.widget_days_22,
            IdRes.widget_days_23,
            IdRes.widget_days_24,
            IdRes.widget_days_25,
            IdRes.widget_days_26,
            IdRes.widget_days_27,
            IdRes.widget_days_28,
            IdRes.widget_days_29,
            IdRes.widget_days_30,
            IdRes.widget_days_31,
            IdRes.widget_days_32,
            IdRes.widget_days_33,
            IdRes.widget_days_34,
            IdRes.widget_days_35,
            IdRes.widget_days_36,
            IdRes.widget_days_37,
            IdRes.widget_days_38,
            IdRes.widget_days_39,
            IdRes.widget_days_40,
            IdRes.widget_days_41,
            IdRes.widget_days_42
        )
        /**
         * Each theme row holds six ids, and the APPWIDGET_CURSOR_* and APPWIDGET_DAY_ITEM*
         * constants below are the column indexes. Columns 0 to 2 are cell background drawables and
         * columns 3 to 5 are layouts for a day cell, an event dot and an overflow count.
         */
        private val widgetResourceIds = arrayOf(
            // Black widget
            intArrayOf(
                DrawableRes.widget_black_today,
                DrawableRes.widget_black_day_selected,
                DrawableRes.widget_black_today_selected,
                LayoutRes.widget_black_days_week_item,
                LayoutRes.widget_black_days_week_item_circle,
                LayoutRes.widget_black_days_week_item_count
            ),
            // White widget
            intArrayOf(
                DrawableRes.widget_white_today,
                DrawableRes.widget_white_day_selected,
                DrawableRes.widget_white_today_selected,
                LayoutRes.widget_white_days_week_item,
                LayoutRes.widget_white_days_week_item_circle,
                LayoutRes.widget_white_days_week_item_count
            )
        )
        /**
         * Column 0 is the today background, 1 is the selected background and 2 is the background
         * for a selected day that is also today. updateDayBackgrounds and bindDayCells use these
         * columns as the literals 0, 1 and 2.
         */
        private const val APPWIDGET_CURSOR_TODAY = 0
        private const val APPWIDGET_CURSOR_SELECTED = 1
        private const val APPWIDGET_CURSOR_TODAY_SELECTED = 2
        private const val APPWIDGET_DAY_ITEM = 3
        private const val APPWIDGET_DAY_ITEM_CIRCLE = 4
        private const val APPWIDGET_DAY_ITEM_COUNT = 5
    }

    /**
     * This index is 1-based, and 0 means no cell is selected. bindDayCells stores a cell index
     * plus one, so the cell at index 9 is stored as 10 and painted through widgetDayIds[9].
     */
    private var selectedIndex = 0
    /**
     * Uses the same 1-based scheme as selectedIndex and is read by clearSelection. It is set only
     * through setSelectedIndexForClear.
     */
    private var selectedIndexForClear = 0
    /**
     * The days of the shown grid in cell order. parseMonthData fills it and bindDayCells reads it.
     */
    private var appWidgetDays = mutableListOf<CalendarDay>()
    private var entryPoint: EntryPoint? = null

    /**
     * Each button's intent is told apart by its action alone, so request code 0 can be shared.
     * FLAG_UPDATE_CURRENT refreshes the extras of a PendingIntent that already matches.
     */
    private fun createActionPendingIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(context, this::class.java)
        intent.setAction(action)
        return BroadcastIntents.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The numeric date is used as the request code. Intents that differ only in their extras would
     * otherwise collapse into one PendingIntent, and every day cell would report the last day
     * bound.
     */
    private fun createDayPendingIntent(context: Context, index: Int, date: Int): PendingIntent {
        val intent = Intent(context, this::class.java)
        intent.setAction(ACTION_DAY_CLICK)
        intent.putExtra(EXTRA_DATE, date)
        intent.putExtra(EXTRA_INDEX, index)
        return BroadcastIntents.getBroadcast(
            context,
            date,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Starts the app through its splash intent with the event's calendar id, event id and start
     * time attached. FLAG_ACTIVITY_NEW_TASK is needed because a widget provider's context is not
     * an Activity.
     */
    protected fun openEventDetail(
        context: Context,
        calendarId: Long,
        eventId: String,
        startAt: Long
    ) {
        val intent = AppStarter.newSplashIntent(
            context,
            -20L,
            false,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        intent.withOpenEventDetailData(calendarId, eventId, startAt)
        context.startActivity(intent)
    }

    /**
     * The new event's initial start is midnight of the selected day in the device's default time
     * zone, passed in epoch milliseconds under "initial_start_at".
     */
    protected fun createEvent(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        val zonedDateTime = ZonedDateTime.of(
            LocalDate.of(
                utils.selectedYear,
                utils.selectedMonth,
                utils.selectedDay
            ),
            LocalTime.ofSecondOfDay(0),
            ZoneId.systemDefault()
        )
        val intent = AppStarter.newSplashIntent(
            context,
            -20L,
            false,
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        intent.putExtra("create_event", true)
        intent.putExtra("initial_start_at", zonedDateTime.millis)
        context.startActivity(intent)
    }

    /**
     * LocalDate.plusDays handles month and year rollover. Going forward from the last day of a
     * month gives day 1 of the next month, and the day grid is rebuilt for that month before
     * events are loaded for the new day.
     */
    protected fun moveToNextDay(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        val localDate =
            LocalDate.of(
                utils.selectedYear,
                utils.selectedMonth,
                utils.selectedDay
            )
                .plusDays(1)
        val newYear = localDate.year
        val newMonth: Int = localDate.monthValue
        val newDay: Int = localDate.dayOfMonth
        utils.createDays(context, newYear, newMonth, 1)
        utils.createEvents(context, newYear, newMonth, newDay, 1)
    }

    /**
     * Only the viewed month changes, and December wraps to January of the following year. Day 1 is
     * passed to createEvents, so the first of the new month becomes the day whose events are
     * loaded.
     */
    protected fun moveToNextMonth(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        var newViewYear: Int = utils.viewYear
        var newViewMonth: Int = utils.viewMonth + 1
        if (newViewMonth > 12) {
            newViewYear++
            newViewMonth = 1
        }
        utils.createDays(context, newViewYear, newViewMonth, 1)
        utils.createEvents(context, newViewYear, newViewMonth, 1, 1)
    }

    /**
     * The mirror of moveToNextDay. minusDays(1) from day 1 gives the last day of the previous
     * month, so February 29 or 28 comes out right on its own.
     */
    protected fun moveToPreviousDay(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        val localDate = LocalDate.of(
            utils.selectedYear,
            utils.selectedMonth,
            utils.selectedDay
        )
            .minusDays(1)
        val newYear = localDate.year
        val newMonth: Int = localDate.monthValue
        val newDay: Int = localDate.dayOfMonth
        utils.createDays(context, newYear, newMonth, 1)
        utils.createEvents(context, newYear, newMonth, newDay, 1)
    }

    /**
     * January wraps back to December of the previous year. As with moveToNextMonth, events are
     * loaded for day 1 of the new month.
     */
    protected fun moveToPreviousMonth(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        var newViewYear: Int = utils.viewYear
        var newViewMonth: Int = utils.viewMonth - 1
        if (newViewMonth < 1) {
            newViewYear--
            newViewMonth = 12
        }
        utils.createDays(context, newViewYear, newViewMonth, 1)
        utils.createEvents(context, newViewYear, newViewMonth, 1, 1)
    }

    /**
     * Today is taken from the device clock in the default zone, and both the grid and the events
     * are rebuilt around it.
     */
    protected fun moveToToday(context: Context) {
        val utils = getEntryPoint(context).widgetUtils()
        val localNow = LocalDateTime.now()
        val newYear: Int = localNow.year
        val newMonth: Int = localNow.monthValue
        val newDay: Int = localNow.dayOfMonth
        utils.createDays(context, newYear, newMonth, 1)
        utils.createEvents(context, newYear, newMonth, newDay, 1)
    }

    /**
     * With a stored previous selection, only that cell and today's cell get a transparent
     * background. With no stored selection (0), all 42 cells are cleared. utils.todayIndex must
     * hold a valid cell index, which bindDayCells sets when today is in the grid.
     */
    protected fun clearSelection(context: Context, views: RemoteViews) {
        val utils = getEntryPoint(context).widgetUtils()
        if (selectedIndexForClear != 0) {
            views.setInt(
                widgetDayIds[selectedIndexForClear - 1],
                "setBackgroundResource",
                ColorRes.transparent
            )
            views.setInt(
                widgetDayIds[utils.todayIndex],
                "setBackgroundResource",
                ColorRes.transparent
            )
        } else {
            for (i in 0 until 42) {
                views.setInt(widgetDayIds[i], "setBackgroundResource", ColorRes.transparent)
            }
        }
    }

    /**
     * Wires the four header buttons to their broadcast actions. Day cells and event rows are wired
     * in bindDayCells and setEventListAdapter.
     */
    protected fun bindClickHandlers(views: RemoteViews, context: Context) {
        views.setOnClickPendingIntent(
            IdRes.today,
            createActionPendingIntent(context, ACTION_TODAY_CLICK)
        )
        views.setOnClickPendingIntent(
            IdRes.create,
            createActionPendingIntent(context, ACTION_CREATE_CLICK)
        )
        views.setOnClickPendingIntent(
            IdRes.prev,
            createActionPendingIntent(context, ACTION_PREV_CLICK)
        )
        views.setOnClickPendingIntent(
            IdRes.next,
            createActionPendingIntent(context, ACTION_NEXT_CLICK)
        )
    }

    /**
     * Moves the selection highlight to cell index (0-based) on every widget id. The previous cell
     * from selectedIndex is reset first, to the today drawable if it is today and to transparent
     * otherwise. When nothing was selected, all 42 cells are reset. The new cell then gets the
     * selected or the today-selected drawable. partiallyUpdateAppWidget merges these background
     * changes into the existing views instead of replacing the whole layout.
     */
    protected fun updateDayBackgrounds(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
        index: Int,
        layout: Int,
        mode: Int
    ) {
        val utils = getEntryPoint(context).widgetUtils()
        // When the viewed month is not the current one, -1 matches no cell, so no cell gets the
        // today drawable.
        val todayIndex = if (!utils.isCurrentView()) -1 else utils.todayIndex
        // Update each of the widgets
        val widgetCount = appWidgetIds.size
        for (widgetIndex in 0 until widgetCount) {
            val rv = RemoteViews(context.packageName, layout)
            if (selectedIndex != 0) {
                if (todayIndex == selectedIndex - 1) {
                    rv.setInt(
                        widgetDayIds[selectedIndex - 1],
                        "setBackgroundResource",
                        widgetResourceIds[mode][0]
                    )
                } else {
                    rv.setInt(
                        widgetDayIds[selectedIndex - 1],
                        "setBackgroundResource",
                        ColorRes.transparent
                    )
                }
            } else {
                for (i in 0 until 42) {
                    if (todayIndex == i) {
                        rv.setInt(
                            widgetDayIds[i],
                            "setBackgroundResource",
                            widgetResourceIds[mode][0]
                        )
                    } else {
                        rv.setInt(
                            widgetDayIds[i],
                            "setBackgroundResource",
                            ColorRes.transparent
                        )
                    }
                }
            }
            if (todayIndex == index) {
                rv.setInt(
                    widgetDayIds[index],
                    "setBackgroundResource",
                    widgetResourceIds[mode][2]
                )
            } else {
                rv.setInt(
                    widgetDayIds[index],
                    "setBackgroundResource",
                    widgetResourceIds[mode][1]
                )
            }
            appWidgetManager.partiallyUpdateAppWidget(appWidgetIds[widgetIndex], rv)
        }
    }

    /**
     * The header shows the selected day with its weekday. The date is built at UTC midnight, so
     * the epoch value handed to the formatter does not depend on the device zone.
     */
    protected fun updateDateHeader(context: Context, views: RemoteViews) {
        val utils = getEntryPoint(context).widgetUtils()
        val zonedDateTime = ZonedDateTime.of(
            LocalDate.of(
                utils.selectedYear,
                utils.selectedMonth,
                utils.selectedDay
            ),
            LocalTime.ofSecondOfDay(0),
            ZoneOffset.UTC
        )
        views.setTextViewText(
            IdRes.date,
            TimeTreeDateUtils.formatDateWeekdayWithoutYear(
                context,
                zonedDateTime.millis
            )
        )
    }

    /**
     * The theme picks which RemoteViewsService supplies the event rows.
     */
    protected fun setEventListAdapter(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        isWhite: Boolean
    ) {
        // Set up the intent that starts the event views service, which will
        // provide the views for this collection.
        val intent = Intent(
            context,
            if (isWhite) WhiteEventViewsService::class.java else BlackEventViewsService::class.java
        )
        views.setRemoteAdapter(IdRes.widget_event_list, intent)
        // Individual items of a collection cannot set up their own pending intents,
        // instead, the collection as a whole sets up a pending intent template.
        val intentTemplate = Intent(context, this::class.java)
        intentTemplate.setAction(ACTION_EVENT_CLICK)
        intentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The items' fill-in intents are merged into the template, so it stays mutable.
        val pendingIntentTemplate: PendingIntent = BroadcastIntents.getBroadcast(
            context,
            appWidgetId,
            intentTemplate,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        views.setPendingIntentTemplate(IdRes.widget_event_list, pendingIntentTemplate)
    }

    /**
     * Binds one week row of seven cells starting at cell index, and hides the row's container when
     * index is past the end of appWidgetDays. A visible row needs at least index + 7 days in the
     * list. As side effects, this records today's cell in utils.todayIndex and the selected cell
     * in selectedIndex, which updateDayBackgrounds and clearSelection later read.
     */
    protected fun bindDayCells(
        context: Context,
        views: RemoteViews,
        containerId: Int,
        index: Int,
        mode: Int
    ) {
        val utils = getEntryPoint(context).widgetUtils()
        if (index >= appWidgetDays.size) {
            views.setViewVisibility(containerId, View.GONE)
            return
        } else {
            views.setViewVisibility(containerId, View.VISIBLE)
        }
        val selectedDate: Int = utils.selectedDate
        val todayDate: Int = utils.currentNumericDate
        for (i in 0 until 7) {
            val currentIndex = index + i
            val day = appWidgetDays[currentIndex]

            if (todayDate == day.numericDate) {
                utils.todayIndex = currentIndex
                views.setInt(
                    widgetDayIds[currentIndex],
                    "setBackgroundResource",
                    widgetResourceIds[mode][0]
                )
            }
            // A selected day that is also today gets the combined drawable, which is painted over
            // the plain today background set just above.
            if (selectedDate == day.numericDate) {
                if (selectedDate == todayDate) {
                    views.setInt(
                        widgetDayIds[currentIndex],
                        "setBackgroundResource",
                        widgetResourceIds[mode][2]
                    )
                } else {
                    views.setInt(
                        widgetDayIds[currentIndex],
                        "setBackgroundResource",
                        widgetResourceIds[mode][1]
                    )
                }
                selectedIndex = currentIndex + 1
            }
            // Each day cell is rebuilt from a fresh layout, and its text color depends on the
            // theme and on the day's own color resource.
            val dayView = RemoteViews(
                context.packageName,
                widgetResourceIds[mode][APPWIDGET_DAY_ITEM]
            )
            val colorResourceId =
                if (mode == APPWIDGET_BLACK) day.blackDayColorResourceId else day.whiteDayColorResourceId
            dayView.setTextColor(
                IdRes.title,
                ContextCompat.getColor(context, colorResourceId)
            )
            dayView.setTextViewText(IdRes.title, day.day.toString())
            dayView.setOnClickPendingIntent(
                IdRes.widget_days_week_item,
                createDayPendingIntent(context, currentIndex, day.numericDate)
            )
            val eventCount = day.count
            // With a count of 8, which is more than 5, three dots are drawn and "+5" is shown.
            // With a count of 5, five dots are drawn and there is no label.
            val max: Int =
                if (eventCount > DAYS_EVENT_MAX_CIRCLE) DAYS_EVENT_MAX_CIRCLE_WITH_COUNT else eventCount
            for (j in 0 until max) {
                val circleView: RemoteViews = RemoteViews(
                    context.packageName,
                    widgetResourceIds[mode][APPWIDGET_DAY_ITEM_CIRCLE]
                )
                circleView.setInt(
                    IdRes.widget_days_week_item_circle,
                    "setBackgroundResource",
                    day.getCircleColorResourceId(j)
                )
                dayView.addView(IdRes.circle_container, circleView)
            }
            if (eventCount > DAYS_EVENT_MAX_CIRCLE) {
                val countView: RemoteViews = RemoteViews(
                    context.packageName,
                    widgetResourceIds[mode][APPWIDGET_DAY_ITEM_COUNT]
                )
                countView.setTextViewText(
                    IdRes.count,
                    String.format(
                        Locale.US,
                        "+%d",
                        eventCount - max
                    )
                )
                dayView.addView(IdRes.circle_container, countView)
            }
            // The cell container is emptied before the new day view is added. addView appends, so
            // each rebind would otherwise stack another day view in the cell.
            views.removeAllViews(widgetDayIds[currentIndex])
            views.addView(widgetDayIds[currentIndex], dayView)
        }
    }

    /**
     * Day 15 at UTC midnight stays inside the viewed month even if the formatter shifts it by a
     * zone offset of up to a day, so the title never shows the neighboring month.
     */
    protected fun updateYearMonthTitle(context: Context, views: RemoteViews) {
        val utils = getEntryPoint(context).widgetUtils()
        val zonedDateTime = ZonedDateTime.of(
            LocalDate.of(utils.viewYear, utils.viewMonth, 15),
            LocalTime.ofSecondOfDay(0),
            ZoneOffset.UTC
        )
        views.setTextViewText(
            IdRes.date,
            TimeTreeDateUtils.formatYearMonthName(context, zonedDateTime.millis)
        )
    }

    /**
     * The layout has a Sunday label at both ends of the row. A Sunday week start shows the first
     * one, and any other week start shows the last one, with its separator. Both labels get the
     * localized text whichever one is visible.
     */
    protected fun bindWeekdayLabels(views: RemoteViews, weekStart: DayOfWeek, locale: Locale) {
        if (weekStart == DayOfWeek.SUNDAY) {
            views.setViewVisibility(IdRes.widget_week_first_sunday, View.VISIBLE)
            views.setViewVisibility(IdRes.widget_week_first_sunday_separator, View.VISIBLE)
            views.setViewVisibility(IdRes.widget_week_last_sunday, View.GONE)
            views.setViewVisibility(IdRes.widget_week_last_sunday_separator, View.GONE)
        } else {
            views.setViewVisibility(IdRes.widget_week_first_sunday, View.GONE)
            views.setViewVisibility(IdRes.widget_week_first_sunday_separator, View.GONE)
            views.setViewVisibility(IdRes.widget_week_last_sunday, View.VISIBLE)
            views.setViewVisibility(IdRes.widget_week_last_sunday_separator, View.VISIBLE)
        }

        val weekLabels = TimeTreeDateUtils.getShortWeekdayLabels(locale)
        views.setTextViewText(
            IdRes.widget_week_first_sunday,
            weekLabels[DayOfWeek.SUNDAY]
        )
        views.setTextViewText(
            IdRes.widget_week_last_sunday,
            weekLabels[DayOfWeek.SUNDAY]
        )
        views.setTextViewText(IdRes.widget_week_monday, weekLabels[DayOfWeek.MONDAY])
        views.setTextViewText(IdRes.widget_week_tuesday, weekLabels[DayOfWeek.TUESDAY])
        views.setTextViewText(IdRes.widget_week_wednesday, weekLabels[DayOfWeek.WEDNESDAY])
        views.setTextViewText(IdRes.widget_week_thursday, weekLabels[DayOfWeek.THURSDAY])
        views.setTextViewText(IdRes.widget_week_friday, weekLabels[DayOfWeek.FRIDAY])
        views.setTextViewText(IdRes.widget_week_saturday, weekLabels[DayOfWeek.SATURDAY])
    }

    /**
     * Resolves the Hilt entry point once from the application context and caches it on this
     * instance for later calls.
     */
    protected fun getEntryPoint(context: Context): EntryPoint {
        if (entryPoint == null) {
            val applicationContext = context.applicationContext
            entryPoint = EntryPointAccessors.fromApplication(
                applicationContext,
                EntryPoint::class.java
            )
        }
        return entryPoint!!
    }

    /**
     * Returns the 1-based selection, where 0 means none, as stored by bindDayCells.
     */
    protected fun getSelectedIndex() = selectedIndex

    /**
     * Returns false on malformed JSON, and any days added before the error stay in the list.
     * Entries go in at their array position, or at the end when earlier days were skipped,
     * without the list being cleared, and days for which
     * fromJsonObject returns null are skipped.
     */
    protected fun parseMonthData(monthData: String): Boolean {
        try {
            val daysArray = JSONArray(monthData)
            val length = daysArray.length()

            for (i in 0 until length) {
                val day = daysArray.getJSONObject(i)
                val calendarDay = CalendarDay.fromJsonObject(day)
                if (calendarDay != null) {
                    // Starting from an empty list, if the entry at position 1 yields null, the
                    // entry at i = 2 goes in at min(2, 1) = 1, so the days stay in order with no
                    // gap.
                    appWidgetDays.add(minOf(i, appWidgetDays.size), calendarDay!!)
                }
            }

        } catch (e: JSONException) {
            return false
        }

        return true
    }

    /**
     * Takes the same 1-based value that selectedIndex uses, so 0 makes clearSelection reset every
     * cell.
     */
    protected fun setSelectedIndexForClear(selectedIndex: Int) {
        this.selectedIndexForClear = selectedIndex
    }

    /**
     * The dependencies this provider pulls from the application's Hilt component. widgetUtils
     * holds the shared date and selection state that the helpers read and update.
     */
    interface EntryPoint {
        fun localeManager(): LocaleManager
        fun userSettingManager(): UserSettingRepository
        fun widgetUtils(): WidgetHelper
    }

}
