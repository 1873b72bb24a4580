/*
 * Builds the rows of the monthly widget's list for the selected day and renders each row as
 * RemoteViews. buildItems reads the viewed month's JSON from MonthlyWidgetManager, keeps events
 * whose calendar is listed in the widget's settings and whose day span covers the selected day,
 * wraps them as EventItem, sorts them, and inserts a TimeSectionItem header each time the time
 * section changes. getRemoteViewsFor then picks the event or section layout for each item, and
 * both builders read dark mode from the same per-widget settings. Section ids are -1 to -5; event
 * ids come from the events.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import org.json.JSONArray
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.core.core.ARGBColor
import works.jubilee.timetree.ui.appwidget.RemoteCollectionBinder
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.ThemeColors
import works.jubilee.timetree.util.TimeTreeDateUtils
import javax.inject.Inject

class MonthlyWidgetItemFactory @Inject constructor(
  private val appWidgetMonthlyManager: MonthlyWidgetManager,
  private val appWidgetManager: AppWidgetRefresher,
) : RemoteCollectionBinder<MonthlyWidgetItemFactory.WidgetItem>() {

  /**
   * Two kinds of row, which is why getViewTypeCount returns 2.
   */
  sealed class WidgetItem {
    /**
     * Returned by getItemId, and getHasStableIds reports these ids as stable.
     */
    abstract val stableId: Long

    /**
     * dayAt is the selected day in millis, as computed in buildItems; the init block projects the
     * event's start and end onto that day.
     */
    class EventItem(
      context: Context,
      val appWidgetMonthlyEvent: AppWidgetMonthlyEvent,
      dayAt: Long,
    ) : WidgetItem(), Comparable<EventItem> {

      override val stableId: Long = appWidgetMonthlyEvent.id
      val startAtOnSelectDay: Long
      val endAtOnSelectDay: Long
      val allDayOnSelectDay: Boolean

      init {
        // Both ends go through convertToUTCTime with the event's allDay flag before projection.
        val startAt = TimeTreeDateUtils.convertToUTCTime(context, appWidgetMonthlyEvent.startAt, appWidgetMonthlyEvent.allDay)
        val endAt = TimeTreeDateUtils.convertToUTCTime(context, appWidgetMonthlyEvent.endAt, appWidgetMonthlyEvent.allDay)
        startAtOnSelectDay = EventUrlHelper.getDisplayAtOnSelectDay(startAt, dayAt)
        endAtOnSelectDay = EventUrlHelper.getDisplayAtOnSelectDay(endAt, dayAt)
        // A timed event with different start and end is shown as all-day when both ends project to
        // the same value; a zero-length event (startAt == endAt) stays timed.
        allDayOnSelectDay = appWidgetMonthlyEvent.allDay ||
            (appWidgetMonthlyEvent.startAt != appWidgetMonthlyEvent.endAt && startAtOnSelectDay == endAtOnSelectDay)
      }

      /**
       * Local events put -10 in the event_calendar_id extra; other events use their own
       * calendarId.
       */
      val openEventCalendarId = if (appWidgetMonthlyEvent.isLocalEvent()) {
        -10L
      } else {
        appWidgetMonthlyEvent.calendarId
      }

      /**
       * All-day rows first, then earlier projected start, then longer span, then older createdAt.
       * Example: two timed events at 9:00 spanning positions 3..5 (span 2) and 4..4 (span 0) order
       * the first before the second.
       */
      override fun compareTo(other: EventItem): Int {
        // Spans are counted in day positions, not millis.
        val tDuration = appWidgetMonthlyEvent.endPosition - appWidgetMonthlyEvent.startPosition
        val oDuration = other.appWidgetMonthlyEvent.endPosition - other.appWidgetMonthlyEvent.startPosition

        if (allDayOnSelectDay != other.allDayOnSelectDay) {
          return if (allDayOnSelectDay) -1 else 1 // OrderBy AllDay Events First
        }
        if (startAtOnSelectDay != other.startAtOnSelectDay) {
          return if (startAtOnSelectDay < other.startAtOnSelectDay) -1 else 1 // OrderBy By StartAt ASC
        }
        if (tDuration != oDuration) {
          return if (tDuration > oDuration) -1 else 1 // OrderBy By Duration(EndPosition - StartPosition) DESC
        }
        return appWidgetMonthlyEvent.createdAt.compareTo(other.appWidgetMonthlyEvent.createdAt) // OrderBy By CreatedAt ASC
      }
    }

    class TimeSectionItem(context: Context, timeSection: TimeSection) : WidgetItem() {
      /**
       * Unary minus applies after plus(1), so ALL_DAY gets -1, NIGHT -2, and so on to EVENING -5.
       */
      override val stableId: Long = -timeSection.ordinal.plus(1).toLong()
      val titleText: String = timeSection.getTitle(context)
      val timeText: String = timeSection.getTime(context)

      /**
       * id is the title string resource and hour the section's first hour. findTimeSection relies
       * on declaration order, so hours must not decrease after ALL_DAY.
       */
      enum class TimeSection(private val id: Int, private val hour: Int) {
        ALL_DAY(StringResources.all_day, 0),
        NIGHT(StringResources.daily_section_night, 0),
        MORNING(StringResources.daily_section_morning, 6),
        AFTERNOON(StringResources.daily_section_afternoon, 12),
        EVENING(StringResources.daily_section_evening, 18),
        ;

        fun getTitle(context: Context): String {
          return context.getString(id)
        }

        fun getTime(context: Context): String {
          // ALL_DAY has no time range, so its summary text is empty.
          if (id == ALL_DAY.id) {
            return ""
          }
          // Values are millis of day. For MORNING, start is 6 × 3600 × 1000 = 21,600,000 and end
          // is 11:59, or 43,140,000; for EVENING the end is 23:59, so a section starting after 18
          // would pass an hour beyond 23 to LocalTime.of.
          val start = LocalTime.of(hour, 0).toSecondOfDay() * 1000
          val end = LocalTime.of(hour + SECTION_DURATION_OF_HOURS - 1, 59).toSecondOfDay() * 1000
          return TimeTreeDateUtils.formatBetweenTimes(context, start.toLong(), end.toLong())
        }

        companion object {
          private const val SECTION_DURATION_OF_HOURS = 6

          /**
           * Returns the last entry whose hour is at most the given hour. ALL_DAY and NIGHT both
           * start at 0, so an hour such as 3 resolves to NIGHT, and ALL_DAY comes only from the
           * allDay flag. Hour 13 gives AFTERNOON. The NIGHT fallback applies only when no entry
           * matches, such as a negative hour.
           */
          fun findTimeSection(hour: Int, allDay: Boolean): TimeSection {
            if (allDay) {
              return ALL_DAY
            }
            return TimeSection.entries.lastOrNull {
              hour >= it.hour
            } ?: NIGHT
          }
        }
      }
    }
  }

  /**
   * Settings are looked up on every call; missing settings render in light mode.
   */
  @SuppressLint("RemoteViewLayout")
  private fun buildEventView(context: Context, appWidgetId: Int, itemEvent: WidgetItem.EventItem): RemoteViews {
    val views = RemoteViews(context.packageName, LayoutIds.widget_monthly_item_event)

    val setting = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId)
    val isDarkMode = setting?.isDarkMode == true
    val textMainColor = ThemeColors.getMainTextColor(context, isDarkMode)
    val textSubColor = ThemeColors.getSubTextColor(context, isDarkMode)
    val dateColor = ThemeColors.getCalendarColor(itemEvent.appWidgetMonthlyEvent.color, isDarkMode)
    val userTextColor = ContextCompat.getColor(context, ColorRes.text_primary_inverse)
    // The user color is converted with ARGBColor and then themed, and it serves as the avatar
    // background.
    val userBackgroundColorInt = ThemeColors.getCalendarColor(ARGBColor(itemEvent.appWidgetMonthlyEvent.userColor).toARGB(), isDarkMode)

    // 時間
    if (itemEvent.allDayOnSelectDay) {
      // All-day rows show only the all-day label and hide the end time.
      views.setViewVisibility(ViewIds.start_at, View.VISIBLE)
      views.setViewVisibility(ViewIds.end_at, View.GONE)
      views.setTextViewText(ViewIds.start_at, context.getString(StringResources.all_day))
    } else {
      views.setViewVisibility(ViewIds.start_at, View.VISIBLE)
      views.setViewVisibility(ViewIds.end_at, View.VISIBLE)
      views.setTextColor(ViewIds.end_at, textSubColor)
      // Times come from the projected values, so a multi-day event shows only its part on the
      // selected day.
      views.setTextViewText(ViewIds.start_at, TimeTreeDateUtils.formatTime(context, itemEvent.startAtOnSelectDay))
      views.setTextViewText(ViewIds.end_at, TimeTreeDateUtils.formatTime(context, itemEvent.endAtOnSelectDay))
    }
    views.setTextColor(ViewIds.start_at, textMainColor)

    // 日付マーカー
    views.setInt(ViewIds.marker, "setColorFilter", dateColor)

    // タイトル
    views.setTextColor(ViewIds.title, textMainColor)
    views.setTextViewText(ViewIds.title, itemEvent.appWidgetMonthlyEvent.title)

    // 備考
    views.setTextColor(ViewIds.note, textSubColor)
    // An empty note hides the note view instead of leaving a blank line.
    views.setViewVisibility(ViewIds.note, if (itemEvent.appWidgetMonthlyEvent.note.isEmpty()) View.GONE else View.VISIBLE)
    views.setTextViewText(ViewIds.note, itemEvent.appWidgetMonthlyEvent.note)

    // ユーザー
    if (itemEvent.appWidgetMonthlyEvent.isOvenEvent()) {
      // The attendee area is shown only for oven events.
      views.setViewVisibility(ViewIds.attendee_container, View.VISIBLE)
      if (itemEvent.appWidgetMonthlyEvent.userAttended) { // すでに参加済
        views.setViewVisibility(ViewIds.join, View.GONE)
        views.setViewVisibility(ViewIds.attendee, View.VISIBLE)
        // Here isAttended is always true. AppWidgetRefresher draws the avatar from the name, badge
        // and colors.
        appWidgetManager.setUserImage(
          context = context,
          itemView = views,
          imageViewId = ViewIds.attendee,
          isAttended = itemEvent.appWidgetMonthlyEvent.userAttended,
          name = itemEvent.appWidgetMonthlyEvent.userName,
          badge = itemEvent.appWidgetMonthlyEvent.userBadge,
          textColor = userTextColor,
          backgroundColor = userBackgroundColorInt,
        )
      } else {
        // Users who have not joined see a join icon tinted with text_secondary.
        views.setViewVisibility(ViewIds.join, View.VISIBLE)
        views.setViewVisibility(ViewIds.attendee, View.GONE)
        views.setInt(ViewIds.join, "setColorFilter", ContextCompat.getColor(context, ColorRes.text_secondary))

        // ユーザー情報入力ボタン
        val fillIn = Intent().apply {
          // This fill-in intent merges into the list's click template and carries the
          // join_event_id extra; it is set only in this branch.
          putExtra("join_event_id", itemEvent.appWidgetMonthlyEvent.eventId)
          putExtra("event_calendar_id", itemEvent.openEventCalendarId)
          putExtra("start_at", itemEvent.appWidgetMonthlyEvent.startAt)
        }
        views.setOnClickFillInIntent(ViewIds.attendee_container, fillIn)
      }
    } else { // オーブン以外は隠す
      // Non-oven events hide the attendee area entirely.
      views.setViewVisibility(ViewIds.attendee_container, View.GONE)
    }

    // カレンダーを開く
    val fillIn = Intent().apply {
      // Tapping the row sends open_event_id with the event's original startAt, not the projected
      // one.
      putExtra("open_event_id", itemEvent.appWidgetMonthlyEvent.eventId)
      putExtra("event_calendar_id", itemEvent.openEventCalendarId)
      putExtra("start_at", itemEvent.appWidgetMonthlyEvent.startAt)
    }
    views.setOnClickFillInIntent(ViewIds.widget_monthly_event, fillIn)
    return views
  }

  @SuppressLint("RemoteViewLayout")
  private fun buildSectionView(context: Context, appWidgetId: Int, itemTimeSection: WidgetItem.TimeSectionItem): RemoteViews {
    // The top border drawable follows the theme, and missing settings mean light mode.
    val views = RemoteViews(context.packageName, LayoutIds.widget_monthly_item_section)

    val setting = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId)
    val isDarkMode = setting?.isDarkMode == true
    val borderTopDrawableRes = if (isDarkMode) {
      DrawableIds.theme_dark_border_top
    } else {
      DrawableIds.theme_light_border_top
    }
    val textMainColor = ThemeColors.getMainTextColor(context, isDarkMode)
    val textSubColor = ThemeColors.getSubTextColor(context, isDarkMode)

    // 時間区間
    views.setInt(ViewIds.section, "setBackgroundResource", borderTopDrawableRes)

    views.setTextColor(ViewIds.title, textMainColor)
    views.setTextColor(ViewIds.summary, textSubColor)

    views.setTextViewText(ViewIds.title, itemTimeSection.titleText)
    // For ALL_DAY this is an empty string.
    views.setTextViewText(ViewIds.summary, itemTimeSection.timeText)
    return views
  }

  override fun getHasStableIds(): Boolean = true

  /**
   * Items are rebuilt on each call from the manager's current state.
   */
  override fun getItems(context: Context, appWidgetId: Int): List<WidgetItem> {
    return buildItems(context, appWidgetId)
  }

  override fun getViewTypeCount(): Int = 2

  override fun getItemId(position: Int, item: WidgetItem): Long {
    return item.stableId
  }

  override fun getRemoteViewsFor(context: Context, appWidgetId: Int, position: Int, item: WidgetItem): RemoteViews {
    return when (item) {
      is WidgetItem.EventItem -> buildEventView(context, appWidgetId, item)
      is WidgetItem.TimeSectionItem -> buildSectionView(context, appWidgetId, item)
    }
  }

  /**
   * Rows come out as all-day events first and then timed events by start, each group preceded by
   * its section header.
   */
  private fun buildItems(context: Context, appWidgetId: Int): List<WidgetItem> {
    val items = mutableListOf<WidgetItem>()

    // This reads viewYear, viewMonth and selectDayPosition from the manager, so those must already
    // point at the wanted day.
    val year = appWidgetMonthlyManager.viewYear
    val month = appWidgetMonthlyManager.viewMonth
    val data = appWidgetMonthlyManager.getData(year, month)
    // With no data, or with no settings for this widget, the list is empty.
    if (data.isEmpty()) {
      return items
    } // データなし

    val setting = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId) ?: return items

    val selectDate = appWidgetMonthlyManager.selectDayPosition
    // The selected position becomes millis and is used as dayAt for every EventItem.
    val millisByPosition = TimeTreeDateUtils.getMillisByDayPosition(appWidgetMonthlyManager.selectDayPosition)
    // On any failure the error is logged and the rows built so far are returned. A failure while
    // parsing leaves the list empty, because rows are added only after sorting.
    try {
      val calendarIds = setting.ovenCalendarList()
      val localCalendarIds = setting.localCalendarList()

      val jsonArray = JSONArray(data)
      val events = mutableListOf<WidgetItem.EventItem>()
      for (i in 0 until jsonArray.length()) { // 選択日に表示される予定のみ抽出
        val jsonObject = jsonArray.getJSONObject(i)
        // Objects that fromJsonObject cannot map are skipped.
        val event = AppWidgetMonthlyEvent.fromJsonObject(jsonObject) ?: continue

        // Oven and local events must belong to a calendar listed in the settings. Events of
        // neither kind are not filtered here.
        if (event.isOvenEvent() && !calendarIds.contains(event.calendarId)) {
          continue // 不明なカレンダーIDは除外
        }
        if (event.isLocalEvent() && !localCalendarIds.contains(event.calendarId)) {
          continue // 不明なカレンダーIDは除外
        }

        val startAt = event.startPosition
        // This keeps events with startPosition ≤ selectDate ≤ endPosition. With selectDate 10, a
        // span of 8..10 is kept and 11..12 is dropped.
        if (selectDate > event.endPosition || startAt > selectDate) {
          continue
        }
        events.add(WidgetItem.EventItem(context, event, millisByPosition))
      }

      // Holds the section of the last header added, starting with none, so the first event always
      // gets a header.
      var beforeSection: WidgetItem.TimeSectionItem.TimeSection? = null
      events.sorted().forEach { item ->
        val hour = Instant.ofEpochMilli(item.startAtOnSelectDay).atZone(ZoneOffset.UTC).hour
        // The hour is read at UTC from the projected start. For example, 13:30 gives AFTERNOON.
        val section = WidgetItem.TimeSectionItem.TimeSection.findTimeSection(hour, item.allDayOnSelectDay)

        // The sort puts all-day items first and then ascending starts, so sections are contiguous
        // and each header appears once.
        if (beforeSection != section) {
          items.add(WidgetItem.TimeSectionItem(context, section))
          beforeSection = section
        }
        items.add(item)
      }
    } catch (e: Throwable) {
      // 読み込めないデータは無視し、それまでの項目を返す
      Log.w("MonthlyWidgetItemFactory", "Failed to build monthly widget items", e)
    }

    return items
  }
}
