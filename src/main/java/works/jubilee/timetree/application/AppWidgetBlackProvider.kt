/*
 * Drives the dark month-calendar widget, turning widget broadcasts into redraws, navigation, event
 * opening and event creation through MonthAppWidgetProvider helpers. onReceive is the single
 * entry: an update broadcast goes to draw, otherwise the shared darkModeEnabled flag decides
 * whether the action is handled or init runs instead. init sets that flag and asks widgetUtils to
 * build day and event data for today, and onDeleted clears it, so the flag links the lifecycle
 * callbacks to click handling. draw rebuilds one RemoteViews per placed widget from the month data
 * held by widgetUtils.
 */
package works.jubilee.timetree.application

import app.analytics.AnalyticsEvent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds

class AppWidgetBlackProvider : MonthAppWidgetProvider() {
    /**
     * Android calls this when the first instance of this provider is placed, so day and event data
     * exist before the first tap arrives.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        init(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        getEntryPoint(context)
    }

    /**
     * Clearing darkModeEnabled sends the next non-update broadcast to init instead of its action;
     * one WidgetDelete event is logged per removed id, so deleting two widgets at once logs twice.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        widgetUtils.darkModeEnabled = false

        for (appWidgetId in appWidgetIds) {
            widgetUtils.log(
                AnalyticsEvent.WidgetDelete(
                    AnalyticsEvent.WidgetDelete.WidgetDeleteType.AppWidgetBlack
                )
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The parent runs first so the standard AppWidgetProvider dispatch to onUpdate, onDeleted
        // and onEnabled happens before the custom actions below.
        super.onReceive(context, intent)

        val action: String? = intent.action
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()
        // An update broadcast always redraws and stops here, whether or not the flag is set.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == action) {
            draw(context)
            return
        }

        // While the flag is off the incoming action is dropped: only init runs.
        if (!widgetUtils.darkModeEnabled) {
            init(context)
            return
        }

        when (action) {
            "works.jubilee.timetree.appwidget.today.click" -> moveToToday(context)
            "works.jubilee.timetree.appwidget.prev.click" -> moveToPreviousMonth(context)
            "works.jubilee.timetree.appwidget.next.click" -> moveToNextMonth(context)
            "works.jubilee.timetree.appwidget.event.click" -> {
                val calendarId = intent.getLongExtra("calendarId", -1)
                // The eventId extra must be present or !! throws, while a missing calendar id or
                // start time falls back to -1.
                val eventId = intent.getStringExtra("eventId")!!
                val startAt = intent.getLongExtra("startAt", -1)
                openEventDetail(context, calendarId, eventId, startAt)
                widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetBlack))
            }

            "works.jubilee.timetree.appwidget.days.click" -> {
                // Without extras the tap falls back to today's date and to index 0 as the
                // previously selected cell.
                val numericDate = intent.getIntExtra("date", widgetUtils.currentNumericDate)
                val previousIndex = intent.getIntExtra("index", 0)
                refreshDayEvents(context, numericDate, previousIndex)
                widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetBlack))
            }

            "works.jubilee.timetree.appwidget.create.click" -> {
                createEvent(context)
                widgetUtils.log(AnalyticsEvent.WidgetClick(AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetBlack))
            }

            else -> {}
        }
    }

    /**
     * Resets the previously selected cell on every placed widget with the dark layout and mode 0,
     * then has widgetUtils build events for the tapped date.
     */
    private fun refreshDayEvents(context: Context, numericDate: Int, prevSelectedDayIndex: Int) {
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, AppWidgetBlackProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        // 현재 선택된 Day 배경을 변경한다.
        // 이전에 선택된 날짜의 배경을 리셋
        updateDayBackgrounds(
            context = context,
            appWidgetManager = appWidgetManager,
            appWidgetIds = appWidgetIds,
            index = prevSelectedDayIndex,
            layout = LayoutIds.widget_black,
            mode = 0
        )
        widgetUtils.createEvents(context, numericDate, 1)
    }

    /**
     * Day 의 배경, 텍스트 색상과 해당 날짜의 이벤트를 새로 업데이트한다.
     */
    fun draw(context: Context) {
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetComponentName =
            ComponentName(context, AppWidgetBlackProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponentName)
        // Month data is parsed once for all widgets; when parseMonthData returns false the day
        // grid is left unbound and only header, labels and event list are drawn.
        val isMonthData = parseMonthData(widgetUtils.monthData)
        setSelectedIndexForClear(getSelectedIndex())

        val userSettingManager = entryPoint.userSettingManager()
        val localeManager = entryPoint.localeManager()
        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, LayoutIds.widget_black)
            bindClickHandlers(views, context)

            updateYearMonthTitle(context, views)
            bindWeekdayLabels(views, userSettingManager.firstDayOfWeek, localeManager.currentLocale)

            // Saturday label color follows the user's setting
            views.setTextColor(
                ViewIds.widget_week_saturday,
                ContextCompat.getColor(
                    context,
                    if (userSettingManager.isSaturdayBlue)
                        ColorRes.widget_day_color_saturday
                    else
                        ColorRes.white
                )
            )

            if (isMonthData) {
                clearSelection(context, views)
                // Each of the six week rows covers seven cells starting at 7 × (row − 1), so row 3
                // starts at 14 and row 6 covers 35 to 41, 42 cells in all.
                bindDayCells(context, views, ViewIds.widget_days_week_1_container, 0, 0)
                bindDayCells(context, views, ViewIds.widget_days_week_2_container, 7, 0)
                bindDayCells(context, views, ViewIds.widget_days_week_3_container, 14, 0)
                bindDayCells(context, views, ViewIds.widget_days_week_4_container, 21, 0)
                bindDayCells(context, views, ViewIds.widget_days_week_5_container, 28, 0)
                bindDayCells(context, views, ViewIds.widget_days_week_6_container, 35, 0)
            }

            setEventListAdapter(context, views, appWidgetId, false)
            // The layout is pushed first, then widget_event_list is notified so its collection
            // reloads its items.
            appWidgetManager.updateAppWidget(appWidgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.widget_event_list)
        }

        // Calls the parent's onUpdate directly, skipping this class's override.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    fun init(context: Context) {
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        // The flag is set before data is built so later broadcasts pass the check in onReceive.
        widgetUtils.darkModeEnabled = true
        widgetUtils.createDays(context, widgetUtils.currentNumericDate, 1)
        widgetUtils.createEvents(context, widgetUtils.currentNumericDate, 1)
    }
}
