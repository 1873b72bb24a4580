/*
 * Feeds a home-screen widget's event list by turning stored event JSON into one RemoteViews row
 * per event. Events are parsed into a list held in the companion object, so every factory instance
 * shares it, and each access to it is guarded by a lock on that list. Parsing runs once at
 * construction and again on each onDataSetChanged. getCount and getViewAt then read the list, and
 * getViewAt fills the row's time, colour, title, note, comment and attendee icons. Each row also
 * gets a click fill-in intent.
 */
package works.jubilee.timetree.ui.appwidget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import bn.EntryPointAccessor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.resources3.DrawableIds
import org.json.JSONArray
import org.json.JSONException
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.core.locale.LocaleNumberFormatter
import works.jubilee.timetree.model.CalendarEvent
import works.jubilee.timetree.util.AppWidgetHelper
import works.jubilee.timetree.util.DateTimeUtils
import app.buildconfig.EnvironmentConfig

class WidgetEventViewsFactory(
    private val context: Context,
) : RemoteViewsService.RemoteViewsFactory {
    interface WidgetEntryPoint {
        fun numberLocaleFormatter(): LocaleNumberFormatter

        fun environmentConfig(): EnvironmentConfig
    }

    /**
     * Resolved from the application on first use and then reused, so the lookup happens at most
     * once per factory.
     */
    private val entryPointLazy: WidgetEntryPoint by lazy {
        EntryPointAccessor.fromApplication(context, WidgetEntryPoint::class.java)
    }

    private fun getEntryPoint(): WidgetEntryPoint = entryPointLazy

    /**
     * Loading here means getCount already reflects stored data before the host first calls
     * onDataSetChanged.
     */
    init {
        loadEvents(context)
    }

    companion object {
        /** イベントごとに写真を表示する参加者の最大数 */
        const val EVENT_MAX_PROFILE_COUNT = 3
        /**
         * Shared by all instances and used as the lock object; loadEvents replaces its contents in
         * place rather than swapping the reference.
         */
        private val appWidgetEvents = ArrayList<CalendarEvent>()
        /**
         * Index 0 maps to attendee3 and index 2 to attendee1, so attendees fill the views in that
         * order.
         */
        private val profileViews = intArrayOf(
            ViewIds.widget_event_attendee3,
            ViewIds.widget_event_attendee2,
            ViewIds.widget_event_attendee1
        )
        /**
         * Indexed directly by event.color, so with these 26 entries a colour value must lie in 0
         * to 25.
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
            DrawableIds.widget_round_rect_material_dark_gray,
        )
        /**
         * Only ever formatted as a time into the padding view, never compared with event data.
         */
        private const val PADDING_TIME = 46500000L
    }

    /**
     * JSON文字列からイベントを読み込みます。
     * @param context Context
     * @return 読み込みの成否
     */
    private fun loadEvents(context: Context): Boolean {
        // Clearing and refilling under one lock keeps getViewAt from seeing a half-built list.
        synchronized(appWidgetEvents) {
            // イベントを全て削除します。
            appWidgetEvents.clear()
            val eventData = AppWidgetHelper.getEventData(context)
            try {
                val jsonArray = JSONArray(eventData)
                val count = jsonArray.length()
                for (i in 0 until count) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // Entries for which fromJsonObject returns null are skipped, so getCount can
                    // be smaller than the JSON array length.
                    CalendarEvent.fromJsonObject(context, jsonObject)?.let { appWidgetEvents.add(it) }
                }
            } catch (e: JSONException) {
                // The list is not restored, so events added before the malformed entry stay
                // loaded; both callers ignore the result.
                return false
            }
            return true
        }
    }

    override fun onCreate() {}
    override fun onDestroy() {}

    /**
     * イベントの増減が行われた際に更新を行います。
     */
    override fun onDataSetChanged() {
        loadEvents(context)
    }

    /**
     * @return アプリウィジェットのアイテム数を返します。
     */
    override fun getCount(): Int {
        return appWidgetEvents.size
    }

    /**
     * アプリウィジェットのレイアウトを返します。
     *
     * @param position アプリウィジェットのポジション
     * @return アプリウィジェットのレイアウト
     */
    @SuppressLint("DiscouragedApi")
    override fun getViewAt(position: Int): RemoteViews? {
        // The bounds check is needed because a reload between getCount and this call can shrink
        // the list.
        val event = synchronized(appWidgetEvents) {
            if (position < appWidgetEvents.size) appWidgetEvents[position] else null
        }
        if (event == null) {
            FirebaseCrashlytics.getInstance()
                .log("WhiteEventViewsFactory::getViewAt returns null. position=$position, count=${getCount()}")
            // getLoadingView returns null, so the host receives no row here.
            return getLoadingView()
        }
        val views = RemoteViews(context.packageName, LayoutIds.widget_white_event_item)
        val displayAtStart = AppWidgetHelper.getDisplayAtOnSelectDay(context, event.start)
        val displayAtEnd = AppWidgetHelper.getDisplayAtOnSelectDay(context, event.end)

        // 終日、もしくは開始と終了が異なるのに選択日上の表示時刻が同じになる場合
        if (event.isAllDay || (event.start != event.end && displayAtStart == displayAtEnd)) {
            views.setViewVisibility(ViewIds.widget_event_time_allday, View.VISIBLE)
            views.setViewVisibility(ViewIds.widget_event_time_term_start, View.GONE)
            views.setViewVisibility(ViewIds.widget_event_time_term_separator, View.GONE)
            views.setViewVisibility(ViewIds.widget_event_time_term_end, View.GONE)
        } else {
            views.setViewVisibility(ViewIds.widget_event_time_allday, View.GONE)
            views.setViewVisibility(ViewIds.widget_event_time_term_start, View.VISIBLE)
            views.setViewVisibility(ViewIds.widget_event_time_term_separator, View.VISIBLE)
            views.setViewVisibility(ViewIds.widget_event_time_term_end, View.VISIBLE)
            views.setTextViewText(
                ViewIds.widget_event_time_term_start,
                DateTimeUtils.formatTime(context, displayAtStart)
            )
            views.setTextViewText(
                ViewIds.widget_event_time_term_end,
                DateTimeUtils.formatTime(context, displayAtEnd)
            )
        }
        // Set on every row whichever time branch was taken above.
        views.setTextViewText(
            ViewIds.widget_event_time_term_padding,
            DateTimeUtils.formatTime(context, PADDING_TIME)
        )
        // Applied through setInt with the method name because RemoteViews can only call view
        // setters by name.
        views.setInt(
            ViewIds.widget_event_separator,
            "setBackgroundResource",
            separatorColors[event.color]
        )
        views.setTextViewText(ViewIds.widget_event_title, event.title)

        // ノート
        if (event.note.isEmpty()) {
            views.setViewVisibility(ViewIds.widget_event_note, View.GONE)
        } else {
            views.setViewVisibility(ViewIds.widget_event_note, View.VISIBLE)
            views.setTextViewText(ViewIds.widget_event_note, event.note)
        }

        // コメント
        if (event.comment.isEmpty()) {
            views.setViewVisibility(ViewIds.widget_event_comment_profile, View.GONE)
            views.setViewVisibility(ViewIds.widget_event_comment, View.GONE)
        } else {
            views.setViewVisibility(ViewIds.widget_event_comment_profile, View.VISIBLE)
            AppWidgetHelper.setUserImage(
                context,
                views,
                getEntryPoint().environmentConfig(),
                ViewIds.widget_event_comment_profile,
                IconType.IMAGE,
                event.commentProfile,
                DrawableIds.widget_white_no_profile
            )
            views.setViewVisibility(ViewIds.widget_event_comment, View.VISIBLE)
            views.setTextViewText(ViewIds.widget_event_comment, event.comment)
        }

        // 参加者
        for (i in 0 until EVENT_MAX_PROFILE_COUNT) {
            if (i >= event.profileCount) {
                views.setViewVisibility(profileViews[i], View.GONE)
            } else {
                views.setViewVisibility(profileViews[i], View.VISIBLE)
                AppWidgetHelper.setUserImage(
                    context,
                    views,
                    getEntryPoint().environmentConfig(),
                    profileViews[i],
                    IconType.IMAGE,
                    event.getProfile(i),
                    DrawableIds.widget_white_no_profile
                )
            }
        }

        // 参加者の数が３を上回る場合「＋n」を表示
        if (event.profileCount > EVENT_MAX_PROFILE_COUNT) {
            val formattedNumber = getEntryPoint().numberLocaleFormatter().format(event.profileCount - EVENT_MAX_PROFILE_COUNT, "+")
            views.setTextViewText(
                ViewIds.widget_event_attendee_count,
                formattedNumber
            )

            views.setViewVisibility(ViewIds.widget_event_attendee_count, View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the count view's space in the layout when there is
            // no overflow.
            views.setViewVisibility(ViewIds.widget_event_attendee_count, View.INVISIBLE)
        }
        // These extras are merged into the collection's pending intent template when the row is
        // tapped.
        val fillInIntent = Intent()
        fillInIntent.putExtra("calendarId", event.calendarId)
        fillInIntent.putExtra("eventId", event.eventId)
        fillInIntent.putExtra("startAt", event.localStartAt)
        views.setOnClickFillInIntent(ViewIds.widget_week_item, fillInIntent)
        return views
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    /**
     * Every row comes from the single widget_white_event_item layout.
     */
    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Ids are just positions, and hasStableIds returns false, so a reload that reorders events
     * gives no identity across refreshes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}
