/*
 * Feeds an app-widget list with one RemoteViews row per event. Events are parsed from the JSON
 * string exposed by WidgetHelper.eventData into a companion-level list that every instance shares.
 * The list is filled in the constructor and again on each onDataSetChanged. Each row shows either
 * a time range or the all-day label, a colour strip, title, optional note and comment, up to three
 * attendee images with a "+n" overflow count, and a fill-in intent carrying the event's ids.
 * Dependencies come from a Hilt entry point because the factory is not injected.
 */
package works.jubilee.timetree.ui.appwidget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.calendar4.BadgeKind
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.AppEnvironment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.resources3.DrawableIds
import org.json.JSONArray
import org.json.JSONException
import works.jubilee.timetree.core.locale.LocaleNumberFormatter
import works.jubilee.timetree.model.EventRecord
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.WidgetHelper

class EventViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    companion object {
        /**
         * Shared by all instances and guarded by its own monitor, so a reload from any factory
         * replaces the rows for every instance.
         */
        private val appWidgetEvents = ArrayList<EventRecord>()
        const val EVENT_MAX_PROFILE_COUNT = 3
        /**
         * Index 0 is attendee3, so with two profiles attendee3 and attendee2 show and attendee1 is
         * hidden.
         */
        private val profileViews: IntArray = intArrayOf(
            ViewIds.widget_event_attendee3,
            ViewIds.widget_event_attendee2,
            ViewIds.widget_event_attendee1,
        )
        // Fixed sample time shown in the padding view
        private const val PADDING_TIME = 12 * DateUtils.HOUR_IN_MILLIS + 55 * DateUtils.MINUTE_IN_MILLIS
        /**
         * Indexed directly by EventRecord.color. The 26 entries make only colours 0 to 25 valid.
         */
        private val separatorColors: IntArray = intArrayOf(
            DrawableIds.widget_round_rect_default,
            DrawableIds.widget_round_rect_green,
            DrawableIds.widget_round_rect_cyan,
            DrawableIds.widget_round_rect_blue,
            DrawableIds.widget_round_rect_brown,
            DrawableIds.widget_round_rect_black,
            DrawableIds.widget_round_rect_red,
            DrawableIds.widget_round_rect_rose,
            DrawableIds.widget_round_rect_pink,
            DrawableIds.widget_round_rect_orange,
            DrawableIds.widget_round_rect_violet,
            DrawableIds.widget_round_rect_material_pink,
            DrawableIds.widget_round_rect_material_purple,
            DrawableIds.widget_round_rect_material_deep_purple,
            DrawableIds.widget_round_rect_material_indigo,
            DrawableIds.widget_round_rect_material_blue,
            DrawableIds.widget_round_rect_material_light_blue,
            DrawableIds.widget_round_rect_material_cyan,
            DrawableIds.widget_round_rect_material_green,
            DrawableIds.widget_round_rect_material_light_green,
            DrawableIds.widget_round_rect_material_lime,
            DrawableIds.widget_round_rect_material_yellow,
            DrawableIds.widget_round_rect_material_amber,
            DrawableIds.widget_round_rect_material_orange,
            DrawableIds.widget_round_rect_material_deep_orange,
            DrawableIds.widget_round_rect_material_dark_gray,
        )
    }

    /**
     * Lets this manually constructed factory fetch singleton objects from the application's Hilt
     * graph.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EventViewsEntryPoint {
        fun widgetUtils(): WidgetHelper
        fun numberLocaleFormatter(): LocaleNumberFormatter
        fun environmentConfig(): AppEnvironment
    }

    @SuppressLint("DiscouragedApi")
    @Suppress("DEPRECATION")
    override fun getViewAt(position: Int): RemoteViews? {
        val entryPoint = entryPoint
        val widgetHelper = entryPoint.widgetUtils()
        val appWidgetEvent = synchronized(appWidgetEvents) {
            if (position < appWidgetEvents.size) appWidgetEvents[position] else null
        }
        if (appWidgetEvent == null) {
            FirebaseCrashlytics.getInstance().log("WhiteEventViewsFactory::getViewAt returns null. position=$position, count=$count")
            return getLoadingView()
        }

        return RemoteViews(context.packageName, LayoutIds.widget_white_event_item).apply {
            val startAt = (appWidgetEvent.start)
            val endAt = (appWidgetEvent.end)

            val startAtOnSelectDay = widgetHelper.getDisplayAtOnSelectDay(startAt)
            val endAtOnSelectDay = widgetHelper.getDisplayAtOnSelectDay(endAt)

            // Times show when the event is not all-day and either starts and ends at the same
            // instant or has different start and end display values from getDisplayAtOnSelectDay.
            // Otherwise the all-day label shows.
            if (!appWidgetEvent.isAllDay && (appWidgetEvent.start == appWidgetEvent.end || startAtOnSelectDay != endAtOnSelectDay)) {
                setViewVisibility(ViewIds.widget_event_time_allday, View.GONE)
                setViewVisibility(ViewIds.widget_event_time_term_start, View.VISIBLE)
                setViewVisibility(ViewIds.widget_event_time_term_separator, View.VISIBLE)
                setViewVisibility(ViewIds.widget_event_time_term_end, View.VISIBLE)

                setTextViewText(ViewIds.widget_event_time_term_start, TimeTreeDateUtils.formatTime(context, startAtOnSelectDay))
                setTextViewText(ViewIds.widget_event_time_term_end, TimeTreeDateUtils.formatTime(context, endAtOnSelectDay))
            } else {
                setViewVisibility(ViewIds.widget_event_time_allday, View.VISIBLE)
                setViewVisibility(ViewIds.widget_event_time_term_start, View.GONE)
                setViewVisibility(ViewIds.widget_event_time_term_separator, View.GONE)
                setViewVisibility(ViewIds.widget_event_time_term_end, View.GONE)
            }
            // 12 hours plus 55 minutes is 46,500,000 ms. This text is written on every row,
            // whichever time branch ran.
            setTextViewText(ViewIds.widget_event_time_term_padding, TimeTreeDateUtils.formatTime(context, PADDING_TIME))
            // Calls setBackgroundResource on the strip by name, using RemoteViews' reflective
            // setInt.
            setInt(ViewIds.widget_event_separator, "setBackgroundResource", separatorColors[appWidgetEvent.color])
            setTextViewText(ViewIds.widget_event_title, appWidgetEvent.title)

            if (appWidgetEvent.note.isEmpty()) {
                setViewVisibility(ViewIds.widget_event_note, View.GONE)
            } else {
                setViewVisibility(ViewIds.widget_event_note, View.VISIBLE)
                setTextViewText(ViewIds.widget_event_note, appWidgetEvent.note)
            }

            // The comment's profile image and text are shown or hidden together, based only on
            // whether the comment is empty.
            if (appWidgetEvent.comment.isEmpty()) {
                setViewVisibility(ViewIds.widget_event_comment_profile, View.GONE)
                setViewVisibility(ViewIds.widget_event_comment, View.GONE)
            } else {
                setViewVisibility(ViewIds.widget_event_comment_profile, View.VISIBLE)
                widgetHelper.setUserImage(context, this, entryPoint.environmentConfig(), ViewIds.widget_event_comment_profile, BadgeKind.IMAGE, appWidgetEvent.commentProfile, DrawableIds.widget_white_no_profile)
                setViewVisibility(ViewIds.widget_event_comment, View.VISIBLE)
                setTextViewText(ViewIds.widget_event_comment, appWidgetEvent.comment)
            }

            // Every one of the three slots is set on each row, so a row never keeps visibility
            // left over from a recycled view.
            for (i in 0 until EVENT_MAX_PROFILE_COUNT) {
                if (i >= appWidgetEvent.profileCount) {
                    setViewVisibility(profileViews[i], View.GONE)
                } else {
                    setViewVisibility(profileViews[i], View.VISIBLE)
                    widgetHelper.setUserImage(context, this, entryPoint.environmentConfig(), profileViews[i], BadgeKind.IMAGE, appWidgetEvent.getProfile(i), DrawableIds.widget_white_no_profile)
                }
            }
            // With 5 profiles, 3 images show and the formatter gets 2 with a "+" prefix. INVISIBLE
            // rather than GONE keeps the count's space in the layout.
            if (appWidgetEvent.profileCount > EVENT_MAX_PROFILE_COUNT) {
                setTextViewText(ViewIds.widget_event_attendee_count, entryPoint.numberLocaleFormatter().format(appWidgetEvent.profileCount - EVENT_MAX_PROFILE_COUNT, "+"))
                setViewVisibility(ViewIds.widget_event_attendee_count, View.VISIBLE)
            } else {
                setViewVisibility(ViewIds.widget_event_attendee_count, View.INVISIBLE)
            }

            // When the row is clicked, these extras are merged into the collection's
            // pending-intent template.
            val fillInIntent = Intent().apply {
                putExtra("calendarId", appWidgetEvent.calendarId)
                putExtra("eventId", appWidgetEvent.eventId)
                putExtra("startAt", appWidgetEvent.localStartAt)
            }
            setOnClickFillInIntent(ViewIds.widget_week_item, fillInIntent)
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are just positions and hasStableIds is false, so the host does not match rows across
     * reloads.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false

    override fun onCreate() = Unit

    /**
     * Called by the widget host after notifyAppWidgetViewDataChanged; the list is rebuilt in place
     * from WidgetHelper.
     */
    override fun onDataSetChanged() {
        loadEvents(context)
    }

    override fun onDestroy() = Unit

    override fun getCount(): Int = appWidgetEvents.size

    /**
     * Resolved lazily from the application context on first use, which here is the init block's
     * load.
     */
    private val entryPoint: EventViewsEntryPoint by lazy {
        dagger.hilt.android.EntryPointAccessors.fromApplication(context, EventViewsEntryPoint::class.java)
    }

    /**
     * Runs after entryPoint's delegate is set up because it is declared below it. Moving this
     * block above entryPoint would make loadEvents read an uninitialised property.
     */
    init {
        loadEvents(context)
    }

    /**
     * The list is cleared before parsing, under the lock. On malformed JSON it returns false and
     * keeps only the rows added before the failure, possibly none. Objects that
     * EventRecord.fromJsonObject returns null for are skipped, which shifts later positions down.
     */
    private fun loadEvents(context: Context): Boolean {
        synchronized(appWidgetEvents) {
            appWidgetEvents.clear()
            val eventData = entryPoint.widgetUtils().eventData
            try {
                val widgetData = JSONArray(eventData)
                val widgetSize = widgetData.length()
                for (i in 0 until widgetSize) {
                    val jsonObject = widgetData.getJSONObject(i)
                    EventRecord.fromJsonObject(context, jsonObject)?.run {
                        appWidgetEvents.add(this)
                    }
                }
                return true
            } catch (e: JSONException) {
                return false
            }
        }
    }
}
