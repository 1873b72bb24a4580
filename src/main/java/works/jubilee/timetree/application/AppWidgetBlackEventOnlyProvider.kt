/*
 * Drives the black event-only month widget by handling system broadcasts and custom click actions.
 * Update broadcasts redraw every instance. Before any click is handled, data is set up if the
 * helper reports the widget as not enabled. Clicks either navigate, open the app to create or view
 * an event, or change the shown day, and the create and view clicks are logged for analytics.
 */
package works.jubilee.timetree.application

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews

import app.analytics.AnalyticsEvent.WidgetClick
import app.analytics.AnalyticsEvent.WidgetDelete

import widget.R

/**
 * [MonthAppWidgetProvider] implementation to manage black event only mode widget
 */
public class AppWidgetBlackEventOnlyProvider : MonthAppWidgetProvider() {

    /**
     * Rebuilds the layout for every widget id of this provider and then hands the same ids to the
     * parent's onUpdate.
     */
    fun draw(context: Context) {
        val widgetHelper = getEntryPoint(context).widgetUtils()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, AppWidgetBlackEventOnlyProvider::class.java),
        )
        for (appWidgetId in appWidgetIds) {
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_black_event_only)

            // The headers and list adapter are bound before visibility, so the empty-state view
            // reflects the helper's data at draw time.
            bindClickHandlers(remoteViews, context)
            updateDateHeader(context, remoteViews)
            setEventListAdapter(context, remoteViews, appWidgetId, false)

            remoteViews.setViewVisibility(
                R.id.widget_event_no_item,
                if (widgetHelper.isNoEventData) View.VISIBLE else View.GONE,
            )

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            // Asks the list's adapter to reload, because updateAppWidget alone does not refresh
            // collection items.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_event_list)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Turns on the dark event-only mode and prepares day and event data starting from the current
     * numeric date with a count of 1.
     */
    fun init(context: Context) {
        val widgetHelper = getEntryPoint(context).widgetUtils()
        with(widgetHelper) {
            darkModeEventOnlyEnabled = true
            createDays(context, currentNumericDate, 1)
            createEvents(context, currentNumericDate, 1)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        init(context)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val widgetHelper = getEntryPoint(context).widgetUtils()
        widgetHelper.darkModeEventOnlyEnabled = true
        // Logs one delete event per removed widget id.
        for (widgetId in appWidgetIds) {
            widgetHelper.log(
                WidgetDelete(WidgetDelete.WidgetDeleteType.AppWidgetBlackEventOnly),
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val widgetHelper = getEntryPoint(context).widgetUtils()
        val action = intent.action
        // Update broadcasts are handled before the enabled check, so a redraw happens even when
        // the helper is not enabled.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == action) {
            draw(context)
            return
        }
        // When the helper is not enabled, it is initialised and the click action in this intent is
        // ignored.
        if (!widgetHelper.isEnabled) {
            init(context)
            return
        }

        when (action) {
            "works.jubilee.timetree.appwidget.today.click" -> {
                moveToToday(context)
                return
            }

            "works.jubilee.timetree.appwidget.create.click" -> {
                createEvent(context)
                widgetHelper.log(
                    WidgetClick(WidgetClick.WidgetClickType.AppWidgetBlackEventOnly),
                )
                return
            }

            "works.jubilee.timetree.appwidget.event.click" -> {
                // A missing calendarId or startAt extra becomes -1.
                val calendarId = intent.getLongExtra("calendarId", -1)
                val eventId = intent.getStringExtra("eventId")!!
                openEventDetail(context, calendarId, eventId, intent.getLongExtra("startAt", -1))
                widgetHelper.log(
                    WidgetClick(WidgetClick.WidgetClickType.AppWidgetBlackEventOnly),
                )
                return
            }

            "works.jubilee.timetree.appwidget.prev.click" -> moveToPreviousDay(context)

            "works.jubilee.timetree.appwidget.next.click" -> moveToNextDay(context)
        }
    }
}
