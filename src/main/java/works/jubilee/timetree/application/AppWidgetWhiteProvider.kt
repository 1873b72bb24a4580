/*
 * Drives the light month-calendar widget, the counterpart of the dark one with the white layout,
 * mode 1 day cells and light-theme text colors. onReceive sends update broadcasts to draw, runs
 * init while the shared lightModeEnabled flag is off, and otherwise maps taps to month navigation,
 * event opening, day selection or event creation. init sets the flag and has widgetUtils build day
 * and event data for today; onDeleted clears it. draw rebuilds one RemoteViews per placed widget
 * from the month data in widgetUtils.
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

class AppWidgetWhiteProvider : MonthAppWidgetProvider() {
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        init(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        // Clearing lightModeEnabled sends the next non-update broadcast to init; one delete event
        // is logged per removed widget id.
        widgetUtils.lightModeEnabled = false

        for (appWidgetId in appWidgetIds) {
            widgetUtils.log(
                AnalyticsEvent.WidgetDelete(
                    AnalyticsEvent.WidgetDelete.WidgetDeleteType.AppWidgetWhite
                )
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val action: String? = intent.action
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()
        // Update broadcasts always redraw, even while the flag is off.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == action) {
            draw(context)
            return
        }

        // With the flag off the tap is dropped and only init runs.
        if (!widgetUtils.lightModeEnabled) {
            init(context)
            return
        }

        when (action) {
            "works.jubilee.timetree.appwidget.today.click" -> moveToToday(context)
            "works.jubilee.timetree.appwidget.prev.click" -> moveToPreviousMonth(context)
            "works.jubilee.timetree.appwidget.next.click" -> moveToNextMonth(context)
            "works.jubilee.timetree.appwidget.event.click" -> {
                val calendarId = intent.getLongExtra("calendarId", -1)
                // The eventId extra must be present or !! throws; calendar id and start time
                // default to -1.
                val eventId = intent.getStringExtra("eventId")!!
                val startAt = intent.getLongExtra("startAt", -1)
                openEventDetail(context, calendarId, eventId, startAt)
                widgetUtils.log(
                    AnalyticsEvent.WidgetClick(
                        AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetWhite
                    )
                )
            }

            "works.jubilee.timetree.appwidget.days.click" -> {
                // With no extras the tap uses today's date and treats cell 0 as the previous
                // selection.
                val numericDate = intent.getIntExtra("date", widgetUtils.currentNumericDate)
                val prevSelectIndex = intent.getIntExtra("index", 0)
                refreshDayEvents(context, numericDate, prevSelectIndex)
                widgetUtils.log(
                    AnalyticsEvent.WidgetClick(
                        AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetWhite
                    )
                )
            }

            "works.jubilee.timetree.appwidget.create.click" -> {
                createEvent(context)
                widgetUtils.log(
                    AnalyticsEvent.WidgetClick(
                        AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetWhite
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Resets the previously selected cell on every placed widget with the white layout and mode 1,
     * then has widgetUtils build events for the tapped date.
     */
    private fun refreshDayEvents(
        context: Context,
        numericDate: Int,
        prevSelectIndex: Int
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, AppWidgetWhiteProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        // 현재 선택된 Day 배경을 변경한다.
        // 이전에 선택된 날짜의 배경을 리셋
        updateDayBackgrounds(
            context = context,
            appWidgetManager = appWidgetManager,
            appWidgetIds = appWidgetIds,
            index = prevSelectIndex,
            layout = LayoutIds.widget_white,
            mode = 1
        )
        getEntryPoint(context).widgetUtils().createEvents(context, numericDate, 1)
    }

    /**
     * Day 의 배경, 텍스트 색상과 해당 날짜의 이벤트를 새로 업데이트한다.
     */
    fun draw(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetComponentName =
            ComponentName(context, AppWidgetWhiteProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponentName)

        // Settings, locale and month data are read once before the loop, so every placed widget is
        // drawn from the same values.
        val userSettingManager = getEntryPoint(context).userSettingManager()
        val localeManager = getEntryPoint(context).localeManager()
        val isMonthData = parseMonthData(getEntryPoint(context).widgetUtils().monthData)
        setSelectedIndexForClear(getSelectedIndex())

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, LayoutIds.widget_white)
            bindClickHandlers(views, context)

            updateYearMonthTitle(context, views)
            bindWeekdayLabels(views, userSettingManager.firstDayOfWeek, localeManager.currentLocale)

            // With isSaturdayBlue off the Saturday label uses the ordinary text color, where the
            // dark widget uses white.
            views.setTextColor(
                ViewIds.widget_week_saturday,
                ContextCompat.getColor(
                    context,
                    if (userSettingManager.isSaturdayBlue)
                        ColorRes.widget_white_day_color_saturday
                    else
                        ColorRes.text_primary,
                ),
            )

            // Day rows are bound only when parseMonthData returned true; six rows of seven cells
            // start at offsets 0 to 35, so row 4 begins at cell 21.
            if (isMonthData) {
                clearSelection(context, views)
                bindDayCells(context, views, ViewIds.widget_days_week_1_container, 0, 1)
                bindDayCells(context, views, ViewIds.widget_days_week_2_container, 7, 1)
                bindDayCells(context, views, ViewIds.widget_days_week_3_container, 14, 1)
                bindDayCells(context, views, ViewIds.widget_days_week_4_container, 21, 1)
                bindDayCells(context, views, ViewIds.widget_days_week_5_container, 28, 1)
                bindDayCells(context, views, ViewIds.widget_days_week_6_container, 35, 1)
            }

            setEventListAdapter(context, views, appWidgetId, true)
            // The layout is pushed before widget_event_list is notified, so the list reloads its
            // items for the new views.
            appWidgetManager.updateAppWidget(appWidgetId, views)
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.widget_event_list)
        }

        // Calls onUpdate, which this class does not override, so the inherited version runs for
        // the same ids.
        onUpdate(context, appWidgetManager, appWidgetIds)
    }

    fun init(context: Context) {
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        // Setting the flag first lets later taps pass the check in onReceive; data for today's
        // date is then built.
        widgetUtils.lightModeEnabled = true
        widgetUtils.createDays(context, widgetUtils.currentNumericDate, 1)
        widgetUtils.createEvents(context, widgetUtils.currentNumericDate, 1)
    }
}
