/*
 * Drives the light widget that lists one day's events instead of a month grid. onReceive redraws
 * on update broadcasts, runs init while widgetUtils reports it is not enabled, and otherwise
 * handles today, previous day, next day, event-open and create taps. init sets
 * lightEventOnlyEnabled and has widgetUtils build day and event data for today; draw then fills
 * one RemoteViews per placed widget from that data.
 */
package works.jubilee.timetree.application

import app.analytics.AnalyticsEvent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds

class AppWidgetWhiteEventOnlyProvider : MonthAppWidgetProvider() {
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        init(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        widgetUtils.lightEventOnlyEnabled = true

        // Logs one WidgetDelete event per removed widget id.
        for (appWidgetId in appWidgetIds) {
            widgetUtils.log(
                AnalyticsEvent.WidgetDelete(
                    AnalyticsEvent.WidgetDelete.WidgetDeleteType.AppWidgetWhiteEventOnly
                )
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val action = intent.action
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == action) {
            draw(context)
            return
        }

        // When widgetUtils.isEnabled is false the tapped action is dropped and only init runs.
        if (!widgetUtils.isEnabled) {
            init(context)
            return
        }

        when (action) {
            "works.jubilee.timetree.appwidget.today.click" -> moveToToday(context)
            "works.jubilee.timetree.appwidget.prev.click" -> moveToPreviousDay(context)
            "works.jubilee.timetree.appwidget.next.click" -> moveToNextDay(context)
            "works.jubilee.timetree.appwidget.event.click" -> {
                val calendarId = intent.getLongExtra("calendarId", -1L)
                // A missing eventId extra makes !! throw; a missing calendar id or start time
                // falls back to -1.
                val eventId = intent.getStringExtra("eventId")!!
                val startAt = intent.getLongExtra("startAt", -1)
                openEventDetail(context, calendarId, eventId, startAt)
                widgetUtils.log(
                    AnalyticsEvent.WidgetClick(
                        AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetWhiteEventOnly
                    )
                )
            }

            "works.jubilee.timetree.appwidget.create.click" -> {
                createEvent(context)
                widgetUtils.log(
                    AnalyticsEvent.WidgetClick(
                        AnalyticsEvent.WidgetClick.WidgetClickType.AppWidgetWhiteEventOnly
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * 이벤트 전용 위젯 데이터를 갱신한다.
     */
    fun draw(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetComponentName =
            ComponentName(context, AppWidgetWhiteEventOnlyProvider::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(widgetComponentName)

        for (appWidgetId in appWidgetIds) {
            val views = RemoteViews(context.packageName, LayoutIds.widget_white_event_only)
            val entryPoint = getEntryPoint(context)
            val widgetUtils = entryPoint.widgetUtils()
            bindClickHandlers(views, context)
            updateDateHeader(context, views)
            setEventListAdapter(context, views, appWidgetId, true)
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty-list message shows only when
            // widgetUtils reports no event data.
            views.setViewVisibility(
                ViewIds.widget_event_no_item,
                if (widgetUtils.isNoEventData) 0 else 8
            )
            appWidgetManager.updateAppWidget(appWidgetId, views)
            // Notifying widget_event_list after updateAppWidget makes the list's collection reload
            // its items.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.widget_event_list)
        }

        // After every widget is updated, the inherited onUpdate runs for the same ids.
        onUpdate(context, appWidgetManager, appWidgetIds)
    }

    fun init(context: Context) {
        val entryPoint = getEntryPoint(context)
        val widgetUtils = entryPoint.widgetUtils()

        widgetUtils.lightEventOnlyEnabled = true
        widgetUtils.createDays(context, widgetUtils.currentNumericDate, 1)
        widgetUtils.createEvents(context, widgetUtils.currentNumericDate, 1)
    }
}
