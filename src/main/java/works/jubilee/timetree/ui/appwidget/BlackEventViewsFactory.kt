/*
 * Builds the rows of a home-screen list widget in its black style from event data stored as a JSON
 * array string. loadEvents parses that string from WidgetHelper.eventData into EventRecord objects
 * when the factory is constructed and again on every onDataSetChanged. The records go into one
 * list kept in the companion object, which all instances share. getViewAt reads one record under
 * the same lock and fills a RemoteViews row with the time or all-day label, a colored separator,
 * the title, an optional note and comment, up to three attendee avatars with an overflow count,
 * and a fill-in intent naming the event. Dependencies come from a lazily resolved Hilt entry
 * point, not from constructor injection.
 */
package works.jubilee.timetree.ui.appwidget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config3.AppEnvironment
import app.resources3.DrawableIds
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONArray
import org.json.JSONException
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.calendar4.BadgeKind
import works.jubilee.timetree.core.locale.LocaleNumberFormatter
import works.jubilee.timetree.model.EventRecord
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.WidgetHelper

/**
 * Each new instance reads and rewrites the same companion-level appWidgetEvents, so a reload in
 * one factory changes what every other factory returns.
 */
class BlackEventViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Resolved on first access, which is the init block's call to loadEvents during construction.
     */
    private val entryPoint by lazy {
        EntryPointAccessors.fromApplication(context, WidgetEntryPoint::class.java)
    }

    override fun onCreate() {
    }

    /**
     * Re-parses the stored JSON on every data-set change and replaces the shared list's contents.
     */
    override fun onDataSetChanged() {
        loadEvents(context)
    }

    override fun onDestroy() {
    }

    /**
     * Reads the size without taking the lock, so a concurrent reload can shrink the list between
     * this call and getViewAt; the bounds check there handles that case.
     */
    override fun getCount(): Int {
        return appWidgetEvents.size
    }

    @SuppressLint("DiscouragedApi")
    override fun getViewAt(position: Int): RemoteViews? {
        val widgetUtils = entryPoint.widgetUtils()
        // Taking the lock loadEvents holds while clearing and refilling means a position past the
        // current end yields null instead of throwing.
        val event = synchronized(appWidgetEvents) {
            if (position < appWidgetEvents.size) appWidgetEvents[position] else null
        }
        // A missing row is logged to Crashlytics with its position and count, and the loading view
        // is returned instead; getLoadingView returns null, which leaves the host's default
        // loading view in place.
        if (event == null) {
            FirebaseCrashlytics.getInstance().log("BlackEventViewsFactory::getViewAt returns null. position=$position, count=$count")
            return loadingView
        }
        val remote = RemoteViews(context.packageName, LayoutIds.widget_black_event_item)
        val startAt = widgetUtils.getDisplayAtOnSelectDay(event.start)
        val endAt = widgetUtils.getDisplayAtOnSelectDay(event.end)

        // Start and end times are shown for a timed event when start equals end or when
        // getDisplayAtOnSelectDay maps them to different values; a timed event whose two mapped
        // values coincide falls back to the all-day label.
        if (!event.isAllDay && (event.start == event.end || startAt != endAt)) {
            remote.setViewVisibility(ViewIds.widget_event_time_allday, View.GONE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_start, View.VISIBLE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_separator, View.VISIBLE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_end, View.VISIBLE)
            remote.setTextViewText(ViewIds.widget_event_time_term_start, TimeTreeDateUtils.formatTime(context, startAt))
            remote.setTextViewText(ViewIds.widget_event_time_term_end, TimeTreeDateUtils.formatTime(context, endAt))
        } else {
            remote.setViewVisibility(ViewIds.widget_event_time_allday, View.VISIBLE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_start, View.GONE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_separator, View.GONE)
            remote.setViewVisibility(ViewIds.widget_event_time_term_end, View.GONE)
        }

        // Every row gets the same fixed PADDING_TIME formatted as a time, regardless of the event.
        remote.setTextViewText(ViewIds.widget_event_time_term_padding, TimeTreeDateUtils.formatTime(context, PADDING_TIME))
        // event.color is used directly as an index, so it must lie between 0 and 25 to match the
        // 26 drawables in separatorColors.
        remote.setInt(ViewIds.widget_event_separator, "setBackgroundResource", separatorColors[event.color])
        remote.setTextViewText(ViewIds.widget_event_title, event.title)

        if (event.note.isEmpty()) {
            remote.setViewVisibility(ViewIds.widget_event_note, View.GONE)
        } else {
            remote.setViewVisibility(ViewIds.widget_event_note, View.VISIBLE)
            remote.setTextViewText(ViewIds.widget_event_note, event.note)
        }

        // A non-empty comment shows both the commenter's avatar, falling back to
        // widget_black_no_profile, and the text, while an empty one hides both views.
        if (event.comment.isEmpty()) {
            remote.setViewVisibility(ViewIds.widget_event_comment_profile, View.GONE)
            remote.setViewVisibility(ViewIds.widget_event_comment, View.GONE)
        } else {
            remote.setViewVisibility(ViewIds.widget_event_comment_profile, View.VISIBLE)
            widgetUtils.setUserImage(
                context,
                remote,
                entryPoint.environmentConfig(),
                ViewIds.widget_event_comment_profile,
                BadgeKind.IMAGE,
                event.commentProfile,
                DrawableIds.widget_black_no_profile
            )
            remote.setViewVisibility(ViewIds.widget_event_comment, View.VISIBLE)
            remote.setTextViewText(ViewIds.widget_event_comment, event.comment)
        }

        /*  参加者のプロフィール表示
            常に3枠分用意し、参加者がいない枠は隠す
            3人より多い場合は3人分を表示し、あふれた人数をテキストで表示する
         */
        for (index in 0 until EVENT_MAX_PROFILE_COUNT) {
            // profileViews runs attendee3, attendee2, attendee1, so index 0 fills attendee3 first;
            // with profileCount 1 only attendee3 is visible and the other two slots are GONE.
            if (index >= event.profileCount) {
                remote.setViewVisibility(profileViews[index], View.GONE)
            } else {
                remote.setViewVisibility(profileViews[index], View.VISIBLE)
                widgetUtils.setUserImage(
                    context,
                    remote,
                    entryPoint.environmentConfig(),
                    profileViews[index],
                    BadgeKind.IMAGE,
                    event.getProfile(index),
                    DrawableIds.widget_black_no_profile
                )
            }
        }

        // With profileCount 5, three avatars are shown and the count view receives the formatter's
        // result for 2 with a "+" argument; with 3 or fewer attendees the view stays INVISIBLE.
        if (event.profileCount > EVENT_MAX_PROFILE_COUNT) {
            remote.setTextViewText(
                ViewIds.widget_event_attendee_count,
                entryPoint.numberLocaleFormatter().format(event.profileCount - EVENT_MAX_PROFILE_COUNT, "+")
            )
            remote.setViewVisibility(ViewIds.widget_event_attendee_count, View.VISIBLE)
        } else {
            remote.setViewVisibility(ViewIds.widget_event_attendee_count, View.INVISIBLE) // INVISIBLEにしてspaceとして残す
        }
        // The fill-in intent carries calendarId, eventId and localStartAt, and Android merges it
        // into the list's pending intent template when the row is tapped.
        val intent = Intent()
        intent.putExtra("calendarId", event.calendarId)
        intent.putExtra("eventId", event.eventId)
        intent.putExtra("startAt", event.localStartAt)
        remote.setOnClickFillInIntent(ViewIds.widget_week_item, intent)
        return remote
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * IDs are positions rather than event identities, which is consistent with hasStableIds
     * returning false.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    init {
        loadEvents(context)
    }

    /**
     * Clears the shared list, then appends each record that EventRecord.fromJsonObject can build
     * and skips nulls. A JSONException returns false and keeps any records added before it was
     * thrown, so a string that cannot be parsed at all leaves the list empty.
     */
    private fun loadEvents(context: Context): Boolean {
        return synchronized(appWidgetEvents) {
            appWidgetEvents.clear()
            val eventJsonString = entryPoint.widgetUtils().eventData
            try {
                val events = JSONArray(eventJsonString)
                val length = events.length()
                for (i in 0 until length) {
                    val eventObject = events.getJSONObject(i)
                    val event = EventRecord.fromJsonObject(context, eventObject)
                    if (event != null) {
                        appWidgetEvents.add(event)
                    }
                }
                true
            } catch (e: JSONException) {
                false
            }
        }
    }

    /**
     * Accessors the factory reaches through EntryPointAccessors, because the service creates it
     * directly instead of injecting it.
     */
    interface WidgetEntryPoint {
        fun widgetUtils(): WidgetHelper
        fun environmentConfig(): AppEnvironment
        fun numberLocaleFormatter(): LocaleNumberFormatter
    }

    companion object {
        /**
         * Shared by every factory instance; loadEvents and getViewAt synchronize on this list
         * itself.
         */
        private val appWidgetEvents = ArrayList<EventRecord>()

        // 参加者が3人以下でも常に3枠分用意する
        private const val EVENT_MAX_PROFILE_COUNT = 3

        private const val PADDING_TIME = 46500000L

        /**
         * Indexed by EventRecord.color, so its order decides which drawable each color value gets.
         */
        private val separatorColors = intArrayOf(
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
            DrawableIds.widget_round_rect_material_dark_gray
        )

        private val profileViews = intArrayOf(
            ViewIds.widget_event_attendee3,
            ViewIds.widget_event_attendee2,
            ViewIds.widget_event_attendee1,
        )
    }
}
