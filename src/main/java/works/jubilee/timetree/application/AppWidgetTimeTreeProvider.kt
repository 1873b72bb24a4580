/*
 * Draws a calendar home-screen widget as a six-week grid of 42 day cells above an event list for
 * the selected day, all through RemoteViews. loadMonthData parses the month held by CalendarState
 * into appWidgetDays. bindWeek then fills one row of seven cells per call and records two things:
 * today's cell in CalendarState and the selected cell in selectedIndex. updateDayBackgrounds and
 * clearSelectedDay later repaint cell backgrounds from those recorded positions, so the grid must
 * be bound before either runs. Buttons and day cells send broadcasts back to this same provider
 * class, and the load helpers move the selected or viewed date by asking CalendarState to create
 * days and events. Each widget uses a theme index, 0 for black and 1 for white, which picks a row
 * of widgetResourceIds.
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
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.json.JSONArray
import org.json.JSONException
import app.res.ColorResources
import works.jubilee.timetree.DrawableResources
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.model.CalendarDay
import works.jubilee.timetree.ui.SplashActivity
import works.jubilee.timetree.ui.appwidget.BlackEventViewsService
import works.jubilee.timetree.ui.appwidget.WhiteEventViewsService
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.util.DateFormatUtils

/**
 * The lifecycle overrides below draw nothing themselves, so the grid is built only through the
 * protected helpers.
 */
open class AppWidgetTimeTreeProvider : AppWidgetProvider() {
    /**
     * 1-based grid position of the selected day as last found by bindWeek, and 0 when none has
     * been found; a day in the tenth cell (array index 9) is stored as 10.
     */
    private var selectedIndex = 0
    /**
     * Same 1-based convention as selectedIndex; 0 makes clearSelectedDay reset all 42 cells
     * instead of two.
     */
    private var selectedIndexForClear = 0
    /**
     * Grid cells in display order; bindWeek reads them by cell position, so entry n belongs to
     * widgetDayIds[n].
     */
    private var appWidgetDays: MutableList<CalendarDay> = ArrayList()

    /**
     * Does not call super and pushes no views, so a system update leaves the widget as it is.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    /**
     * Targets javaClass, so a subclass receives its own broadcasts. All actions share request code
     * 0 but stay distinct PendingIntents, because the Intent action takes part in PendingIntent
     * matching.
     */
    private fun createActionIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = action
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Extras do not make PendingIntents distinct, so the date is used as the request code; with
     * one shared code, FLAG_UPDATE_CURRENT would overwrite every cell's date and index with the
     * last cell's values. index is the 0-based cell position.
     */
    private fun createDayClickIntent(context: Context, index: Int, date: Int): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = ACTION_DAY_CLICK
        intent.putExtra(EXTRA_DATE, date)
        intent.putExtra(EXTRA_INDEX, index)
        return PendingIntent.getBroadcast(context, date, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * NEW_TASK is required because a broadcast receiver context is not an Activity; CLEAR_TOP
     * reuses an existing SplashActivity instance in that task.
     */
    protected fun openEvent(context: Context, calendarId: Long, eventId: String, startAt: Long) {
        val openIntent = Intent(context, SplashActivity::class.java)
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        openIntent.action = Intent.ACTION_MAIN
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        openIntent.putExtra("calendar_id", -20L)
        openIntent.putExtra("open_event_calendar_id", calendarId)
        openIntent.putExtra("open_event_id", eventId)
        openIntent.putExtra("open_event_start_at", startAt)
        context.startActivity(openIntent)
    }

    /**
     * The start time is the selected date at the current hour with minutes, seconds and millis
     * zeroed; at 14:37 local time it becomes the selected day at 14:00.
     */
    protected fun openCreateEvent(context: Context) {
        val year = CalendarState.getSelectedYear(context)
        val month = CalendarState.getSelectedMonth(context)
        val day = CalendarState.getSelectedDay(context)
        val dateTime = DateTime().withDate(year, month, day)
        val dateHourDateTime = dateTime.withTime(dateTime.hourOfDay, 0, 0, 0)
        val openIntent = Intent(context, SplashActivity::class.java)
        openIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        openIntent.action = Intent.ACTION_MAIN
        openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        openIntent.putExtra("create_event", true)
        openIntent.putExtra("calendar_id", -20L)
        openIntent.putExtra("initial_start_at", dateHourDateTime.millis)
        context.startActivity(openIntent)
    }

    /**
     * Joda's plusDays handles month and year rollover, so the last day of a month moves to the 1st
     * of the next month.
     */
    protected fun loadNextDay(context: Context) {
        val selectedYear = CalendarState.getSelectedYear(context)
        val selectedMonth = CalendarState.getSelectedMonth(context)
        val selectedDay = CalendarState.getSelectedDay(context)
        val dateTime = DateTime().withDate(selectedYear, selectedMonth, selectedDay).plusDays(1)
        val year = dateTime.year
        val month = dateTime.monthOfYear
        val day = dateTime.dayOfMonth
        CalendarState.createDays(context, year, month, day, 1)
        CalendarState.createEvents(context, year, month, day, 1)
    }

    /**
     * Wraps by hand: month 12 becomes month 1 of the next year. The new view always starts at day
     * 1.
     */
    protected fun loadNextMonth(context: Context) {
        var viewYear = CalendarState.getViewYear(context)
        var viewMonth = CalendarState.getViewMonth(context) + 1
        if (viewMonth > 12) {
            viewYear += 1
            viewMonth = 1
        }
        CalendarState.createDays(context, viewYear, viewMonth, 1, 1)
        CalendarState.createEvents(context, viewYear, viewMonth, 1, 1)
    }

    /**
     * Same as loadNextDay but one day back; the 1st of a month goes to the last day of the
     * previous month.
     */
    protected fun loadPreviousDay(context: Context) {
        val selectedYear = CalendarState.getSelectedYear(context)
        val selectedMonth = CalendarState.getSelectedMonth(context)
        val selectedDay = CalendarState.getSelectedDay(context)
        val dateTime = DateTime().withDate(selectedYear, selectedMonth, selectedDay).plusDays(-1)
        val year = dateTime.year
        val month = dateTime.monthOfYear
        val day = dateTime.dayOfMonth
        CalendarState.createDays(context, year, month, day, 1)
        CalendarState.createEvents(context, year, month, day, 1)
    }

    /**
     * Month 1 wraps to month 12 of the previous year.
     */
    protected fun loadPreviousMonth(context: Context) {
        var viewYear = CalendarState.getViewYear(context)
        var viewMonth = CalendarState.getViewMonth(context) - 1
        if (viewMonth < 1) {
            viewMonth = 12
            viewYear -= 1
        }
        CalendarState.createDays(context, viewYear, viewMonth, 1, 1)
        CalendarState.createEvents(context, viewYear, viewMonth, 1, 1)
    }

    protected fun loadToday(context: Context) {
        // Uses the device's default time zone for today's date.
        val dateTime = DateTime()

        CalendarState.createDays(context, dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth, 1)
        CalendarState.createEvents(context, dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth, 1)
    }

    /**
     * With a recorded selection, only that cell (converted from 1-based) and today's cell from
     * CalendarState are reset; both positions must be inside 0..41 or the array lookup fails.
     */
    protected fun clearSelectedDay(context: Context, rv: RemoteViews) {
        if (selectedIndexForClear != 0) {
            rv.setInt(widgetDayIds[selectedIndexForClear - 1], "setBackgroundResource",
                ColorResources.transparent)
            rv.setInt(widgetDayIds[CalendarState.getTodayIndex(context)], "setBackgroundResource",
                ColorResources.transparent)
        } else {
            // 0..41 is inclusive and covers all 42 cells (six weeks of seven days).
            for (i in 0..41) {
                rv.setInt(widgetDayIds[i], "setBackgroundResource", ColorResources.transparent)
            }
        }
    }

    /**
     * Wires the four toolbar buttons to broadcasts whose actions onReceive can tell apart.
     */
    protected fun bindNavigationButtons(rv: RemoteViews, context: Context) {
        rv.setOnClickPendingIntent(IdRes.today,
            createActionIntent(context, ACTION_TODAY_CLICK))
        rv.setOnClickPendingIntent(IdRes.create,
            createActionIntent(context, ACTION_CREATE_CLICK))
        rv.setOnClickPendingIntent(IdRes.prev,
            createActionIntent(context, ACTION_PREV_CLICK))
        rv.setOnClickPendingIntent(IdRes.next,
            createActionIntent(context, ACTION_NEXT_CLICK))
    }

    /**
     * For each widget, restores the previously selected cell (back to the today cursor if it is
     * today, else transparent), or every cell if none was recorded, then marks index (0-based) as
     * selected. With selectedIndex 10, today at 9 and index 12, cell 9 regains the today cursor
     * and cell 12 gets the selected cursor.
     */
    protected fun updateDayBackgrounds(context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray, index: Int, resourceId: Int, appWidgetResId: Int) {
        // -1 never equals a cell position, so no cell gets a today cursor when another month is in
        // view.
        val currentVewTodayIndex = if (CalendarState.isCurrentVew(context)) {
            CalendarState.getTodayIndex(context)
        } else {
            -1
        }
        for (appWidgetId in appWidgetIds) {
            val rv = RemoteViews(context.packageName, resourceId)

            if (selectedIndex != 0) {
                // selectedIndex is 1-based and cell positions are 0-based, hence the minus one.
                if (currentVewTodayIndex == selectedIndex - 1) {
                    rv.setInt(widgetDayIds[selectedIndex - 1],
                        "setBackgroundResource",
                        widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_TODAY])
                } else {
                    rv.setInt(widgetDayIds[selectedIndex - 1],
                        "setBackgroundResource", ColorResources.transparent)
                }
            } else {
                for (i in 0..41) {
                    if (currentVewTodayIndex == i) {
                        rv.setInt(widgetDayIds[i], "setBackgroundResource",
                            widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_TODAY])
                    } else {
                        rv.setInt(widgetDayIds[i], "setBackgroundResource",
                            ColorResources.transparent)
                    }
                }
            }

            // A newly selected today cell uses the combined today-and-selected cursor instead of
            // the plain selected one.
            if (currentVewTodayIndex == index) {
                rv.setInt(widgetDayIds[index], "setBackgroundResource",
                    widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_TODAY_SELECTED])
            } else {
                rv.setInt(widgetDayIds[index], "setBackgroundResource",
                    widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_SELECTED])
            }

            // A partial update merges only these background changes into the widget's current
            // views rather than replacing its whole layout.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
        }
    }

    /**
     * Shows the selected date with its weekday; the date is fixed at UTC start of day before its
     * millis go to DateFormatUtils.
     */
    protected fun setDateWeekdayText(context: Context, rv: RemoteViews) {
        val year = CalendarState.getSelectedYear(context)
        val month = CalendarState.getSelectedMonth(context)
        val day = CalendarState.getSelectedDay(context)
        val dateTime = DateTime(DateTimeZone.UTC)
        val dateDateTime = dateTime.withDate(year, month, day).withTimeAtStartOfDay()

        rv.setTextViewText(IdRes.date,
            DateFormatUtils.formatDateWeekdayWithoutYear(context, dateDateTime
                .millis))
    }

    /**
     * The white flag picks which RemoteViewsService supplies the rows of the event list.
     */
    protected fun setupEventList(context: Context, rv: RemoteViews, appWidgetId: Int, white: Boolean) {
        val serviceIntent = if (white) {
            Intent(context, WhiteEventViewsService::class.java)
        } else {
            Intent(context, BlackEventViewsService::class.java)
        }

        rv.setRemoteAdapter(IdRes.widget_event_list, serviceIntent)

        // Row clicks come back to this provider as ACTION_EVENT_CLICK carrying the widget id.
        val eventClickIntent = Intent(context, javaClass)
        eventClickIntent.action = ACTION_EVENT_CLICK
        eventClickIntent.putExtra("appWidgetId", appWidgetId)

        // One template serves every list row. Each row supplies its own fill-in extras; the
        // widget id is the request code, so each widget keeps its own template.
        val eventClickPendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
            eventClickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        rv.setPendingIntentTemplate(IdRes.widget_event_list, eventClickPendingIntent)
    }

    /**
     * Returns false when CalendarState has no month data or the JSON is malformed; days parsed
     * before a JSONException remain in appWidgetDays.
     */
    protected fun loadMonthData(context: Context): Boolean {
        val days = CalendarState.getMonthData(context) ?: return false
        try {
            val jsonArray = JSONArray(days)
            var inserted = 0
            for (i in 0 until jsonArray.length()) {
                val day = CalendarDay.fromJsonObject(jsonArray.getJSONObject(i))
                // Days that CalendarDay.fromJsonObject rejects are skipped, so later days move up
                // one cell.
                if (day != null) {
                    // The insert position counts only accepted days (0, 1, 2, ...), so on an empty
                    // list the order matches the JSON array; any existing entries end up after the
                    // new ones.
                    appWidgetDays.add(inserted++, day)
                }
            }
        } catch (e: JSONException) {
            return false
        }

        return true
    }

    /**
     * index is the position of the week's first cell (0, 7, ..., 35) and resourceId is that week's
     * row view. A row starting past the loaded days is hidden; otherwise at least index + 7 days
     * must be loaded.
     */
    protected fun bindWeek(context: Context, rv: RemoteViews, resourceId: Int, index: Int,
        appWidgetResId: Int) {
        if (index >= appWidgetDays.size) {
            rv.setViewVisibility(resourceId, View.GONE)
            return
        } else {
            rv.setViewVisibility(resourceId, View.VISIBLE)
        }

        val selectedDate = CalendarState.getSelectedDate(context)
        val currentNumericDate = CalendarState.getCurrentNumericDate()

        for (i in 0..6) {
            val day = appWidgetDays[i + index]
            // Today's position is stored in CalendarState so clearSelectedDay and
            // updateDayBackgrounds can restore its cursor later.
            if (currentNumericDate == day.numericDate) {
                CalendarState.setTodayIndex(context, i + index)
                rv.setInt(widgetDayIds[i + index],
                    "setBackgroundResource",
                    widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_TODAY])
            }

            // This test runs after the today check, so a selected today overwrites the today
            // cursor with the combined cursor.
            if (selectedDate == day.numericDate) {
                if (selectedDate == currentNumericDate) {
                    rv.setInt(widgetDayIds[i + index], "setBackgroundResource",
                        widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_TODAY_SELECTED])
                } else {
                    rv.setInt(widgetDayIds[i + index], "setBackgroundResource",
                        widgetResourceIds[appWidgetResId][APPWIDGET_CURSOR_SELECTED])
                }
                // Stored 1-based so that 0 can mean no selection.
                selectedIndex = i + index + 1
            }

            val rvDayItem = RemoteViews(context.packageName,
                widgetResourceIds[appWidgetResId][APPWIDGET_DAY_ITEM])
            // Theme 0 is black; any other value takes the white day colour.
            val day_color_resource_id = if (appWidgetResId == 0)
                day.blackDayColorResourceId
            else
                day.whiteDayColorResourceId
            rvDayItem.setTextColor(IdRes.title,
                ContextCompat.getColor(context, day_color_resource_id))
            rvDayItem.setTextViewText(IdRes.title, day.day.toString())

            rvDayItem.setOnClickPendingIntent(IdRes.widget_days_week_item,
                createDayClickIntent(context, i + index, day.numericDate))

            // Days with more events than fit show fewer circles plus a "+n" count
            var max = day.count
            // A day with 7 events exceeds 5, so it draws 3 circles and a "+4" label; a day with
            // exactly 5 draws 5 circles and no label.
            if (max > DAYS_EVENT_MAX_CIRCLE) {
                max = DAYS_EVENT_MAX_CIRCLE_WITH_COUNT
            }

            for (j in 0 until max) {
                val rvCircle = RemoteViews(context.packageName,
                    widgetResourceIds[appWidgetResId][APPWIDGET_DAY_ITEM_CIRCLE])
                rvCircle.setInt(IdRes.widget_days_week_item_circle, "setBackgroundResource",
                    day.getCircleColorResourceId(j))
                rvDayItem.addView(IdRes.circle_container, rvCircle)
            }

            // The label counts the events without a circle, which is count minus the circles
            // drawn.
            if (day.count > DAYS_EVENT_MAX_CIRCLE) {
                val rvCount = RemoteViews(context.packageName,
                    widgetResourceIds[appWidgetResId][APPWIDGET_DAY_ITEM_COUNT])
                rvCount.setTextViewText(
                    IdRes.count,
                    String.format("+%d", day.count - max)
                )
                rvDayItem.addView(IdRes.circle_container, rvCount)
            }

            // Clearing first keeps repeated binds from stacking a second day item into the same
            // cell.
            rv.removeAllViews(widgetDayIds[i + index])
            rv.addView(widgetDayIds[i + index], rvDayItem)
        }
    }

    /**
     * The title shows the viewed month, not the selected one.
     */
    protected fun setYearMonthTitle(context: Context, rv: RemoteViews) {
        val year = CalendarState.getViewYear(context)
        val month = CalendarState.getViewMonth(context)
        val dateTime = DateTime(DateTimeZone.UTC)
        // Day 15 keeps the instant away from month edges, so a shift of up to a day either way
        // still falls in the same month.
        val monthDateTime = dateTime.withDate(year, month, 15).withTimeAtStartOfDay()

        rv.setTextViewText(IdRes.date, DateFormatUtils.formatYearMonthName(context, monthDateTime.millis))
    }

    /**
     * The Sunday header appears either first or last, following the first-day-of-week setting, so
     * the columns match the grid order.
     */
    protected fun setWeekHeaders(rv: RemoteViews) {
        if (AppManager.getFirstDayOfWeekSetting() == DateTimeConstants.SUNDAY) {
            rv.setViewVisibility(IdRes.widget_week_first_sunday, View.VISIBLE)
            rv.setViewVisibility(IdRes.widget_week_first_sunday_separator, View.VISIBLE)
            rv.setViewVisibility(IdRes.widget_week_last_sunday, View.GONE)
            rv.setViewVisibility(IdRes.widget_week_last_sunday_separator, View.GONE)
        } else {
            rv.setViewVisibility(IdRes.widget_week_first_sunday, View.GONE)
            rv.setViewVisibility(IdRes.widget_week_first_sunday_separator, View.GONE)
            rv.setViewVisibility(IdRes.widget_week_last_sunday, View.VISIBLE)
            rv.setViewVisibility(IdRes.widget_week_last_sunday_separator, View.VISIBLE)
        }

        // Labels are indexed by Joda weekday constants (Monday 1 through Sunday 7), so the list
        // must hold at least 8 entries.
        val dayNames = DateFormatUtils.getShortWeekdayLabels(AppManager.getLocale())
        rv.setTextViewText(IdRes.widget_week_first_sunday, dayNames[DateTimeConstants.SUNDAY])
        rv.setTextViewText(IdRes.widget_week_last_sunday, dayNames[DateTimeConstants.SUNDAY])
        rv.setTextViewText(IdRes.widget_week_monday, dayNames[DateTimeConstants.MONDAY])
        rv.setTextViewText(IdRes.widget_week_tuesday, dayNames[DateTimeConstants.TUESDAY])
        rv.setTextViewText(IdRes.widget_week_wednesday, dayNames[DateTimeConstants.WEDNESDAY])
        rv.setTextViewText(IdRes.widget_week_thursday, dayNames[DateTimeConstants.THURSDAY])
        rv.setTextViewText(IdRes.widget_week_friday, dayNames[DateTimeConstants.FRIDAY])
        rv.setTextViewText(IdRes.widget_week_saturday, dayNames[DateTimeConstants.SATURDAY])
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }

    /**
     * Returns the 1-based position recorded by bindWeek; 0 means none.
     */
    protected fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Sets the 1-based cell that clearSelectedDay resets; pass 0 to reset all cells.
     */
    protected fun setSelectedIndexForClear(selectedIndexForClear: Int) {
        this.selectedIndexForClear = selectedIndexForClear
    }

    companion object {

        /**
         * Keys for the extras carried by broadcast intents.
         */
        const val EXTRA_DATE = "date"
        const val EXTRA_CALENDAR_ID = "calendarId"
        const val EXTRA_EVENT_ID = "eventId"
        const val EXTRA_START_AT = "startAt"
        const val EXTRA_INDEX = "index"

        /**
         * Actions of the broadcasts this provider sends to itself.
         */
        const val ACTION_TODAY_CLICK = "works.jubilee.timetree.appwidget.today.click"
        const val ACTION_CREATE_CLICK = "works.jubilee.timetree.appwidget.create.click"
        const val ACTION_PREV_CLICK = "works.jubilee.timetree.appwidget.prev.click"
        const val ACTION_NEXT_CLICK = "works.jubilee.timetree.appwidget.next.click"
        const val ACTION_DAY_CLICK = "works.jubilee.timetree.appwidget.days.click"
        const val ACTION_EVENT_CLICK = "works.jubilee.timetree.appwidget.event.click"

        /**
         * Cell view ids in grid order; array index n is the 0-based cell position used throughout.
         */
        private val widgetDayIds = intArrayOf(IdRes.widget_days_1, IdRes.widget_days_2,
            IdRes.widget_days_3, IdRes.widget_days_4, IdRes.widget_days_5,
            IdRes.widget_days_6, IdRes.widget_days_7, IdRes.widget_days_8,
            IdRes.widget_days_9, IdRes.widget_days_10, IdRes.widget_days_11,
            IdRes.widget_days_12, IdRes.widget_days_13, IdRes.widget_days_14,
            IdRes.widget_days_15, IdRes.widget_days_16, IdRes.widget_days_17,
            IdRes.widget_days_18, IdRes.widget_days_19, IdRes.widget_days_20,
            IdRes.widget_days_21, IdRes.widget_days_22, IdRes.widget_days_23,
            IdRes.widget_days_24, IdRes.widget_days_25, IdRes.widget_days_26,
            IdRes.widget_days_27, IdRes.widget_days_28, IdRes.widget_days_29,
            IdRes.widget_days_30, IdRes.widget_days_31, IdRes.widget_days_32,
            IdRes.widget_days_33, IdRes.widget_days_34, IdRes.widget_days_35,
            IdRes.widget_days_36, IdRes.widget_days_37, IdRes.widget_days_38,
            IdRes.widget_days_39, IdRes.widget_days_40, IdRes.widget_days_41,
            IdRes.widget_days_42)

        /**
         * Row 0 is the black theme and row 1 the white theme, matching APPWIDGET_BLACK and
         * APPWIDGET_WHITE. Columns are addressed by the APPWIDGET_CURSOR_* and
         * APPWIDGET_DAY_ITEM_* constants.
         */
        private val widgetResourceIds = arrayOf(intArrayOf(
            DrawableResources.widget_black_today,
            DrawableResources.widget_black_day_selected,
            DrawableResources.widget_black_today_selected,
            LayoutIds.widget_black_days_week_item,
            LayoutIds.widget_black_days_week_item_circle,
            LayoutIds.widget_black_days_week_item_count),
            intArrayOf(
                DrawableResources.widget_white_today,
                DrawableResources.widget_white_day_selected,
                DrawableResources.widget_white_today_selected,
                LayoutIds.widget_white_days_week_item,
                LayoutIds.widget_white_days_week_item_circle,
                LayoutIds.widget_white_days_week_item_count))

        /**
         * Column holding the today cursor drawable.
         */
        private const val APPWIDGET_CURSOR_TODAY = 0

        private const val APPWIDGET_CURSOR_SELECTED = 1

        private const val APPWIDGET_CURSOR_TODAY_SELECTED = 2

        /**
         * Columns 3 to 5 hold layouts for the day cell, an event circle and the "+n" label.
         */
        private const val APPWIDGET_DAY_ITEM = 3

        private const val APPWIDGET_DAY_ITEM_CIRCLE = 4

        private const val APPWIDGET_DAY_ITEM_COUNT = 5

        /**
         * Circles drawn when a day exceeds DAYS_EVENT_MAX_CIRCLE events, leaving room for the
         * count label.
         */
        protected const val DAYS_EVENT_MAX_CIRCLE_WITH_COUNT = 3

        /**
         * Most circles a day shows without a count label.
         */
        protected const val DAYS_EVENT_MAX_CIRCLE = 5

        /**
         * Theme row indexes into widgetResourceIds.
         */
        const val APPWIDGET_BLACK = 0

        const val APPWIDGET_WHITE = 1
    }
}
