/*
 * Turns the cached month data into the rows of a home-screen widget's event list for one selected
 * day. loadItems parses the JSON cache from MonthlyWidgetManager, keeps the events that cover the
 * selected day position and belong to calendars enabled in this widget's settings, sorts them, and
 * puts a section header before each run of events that share a time-of-day section. getViewAt then
 * builds each row as a RemoteViews from one of two layouts, reading dark mode from the settings
 * each time. onDataSetChanged repeats the load, so the list always reflects the manager's current
 * year, month and selected day.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import org.json.JSONArray
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory
import works.jubilee.timetree.util.ThemeColors

/**
 * Serves one widget instance; the instance id comes from the scheme-specific part of the intent's
 * data and is parsed as an Int, so a missing data Uri or a non-numeric part throws during
 * construction.
 */
class AppWidgetMonthlyEventViewsFactory(
    private val context: Context,
    intent: Intent,
    private val appWidgetMonthlyManager: MonthlyWidgetManager,
    private val appWidgetManager: AppWidgetRefresher
) : RemoteViewsService.RemoteViewsFactory {
    // region Factory

    interface Factory {
        /**
         * Builds a factory bound to the widget named in the intent's data.
         */
        fun create(context: Context, intent: Intent): AppWidgetMonthlyEventViewsFactory
    }

    // endregion

    // region Items
    private sealed class Item {
        /**
         * Header row; its title and time range are resolved into strings once, when the header is
         * created in loadItems.
         */
        class Section(context: Context, timeSection: TimeSection) : Item() {
            val titleText = timeSection.getTitle(context)
            val timeText = timeSection.getTime(context)

            /**
             * The hour field is the first hour of each section, and findTimeSection relies on the
             * entries being declared in ascending hour order.
             */
            enum class TimeSection(
                // StringResourceId
                private val id: Int,
                private val hour: Int
            ) {
                ALL_DAY(StringResources.all_day, 0),
                NIGHT(StringResources.daily_section_night, 0),
                MORNING(StringResources.daily_section_morning, 6),
                AFTERNOON(StringResources.daily_section_afternoon, 12),
                EVENING(StringResources.daily_section_evening, 18);

                fun getTitle(context: Context): String {
                    return context.getString(id)
                }

                // Example for MORNING: the start is 6 × 3600 = 21600 seconds and the end is 11:59,
                // or 43140 seconds, so the range is 21600000 to 43140000 ms. ALL_DAY returns an
                // empty string and gets no range.
                fun getTime(context: Context): String {
                    if (id == TimeSection.ALL_DAY.id) {
                        return ""
                    }
                    val secondStartAt = LocalTime.of(hour, 0).toSecondOfDay()
                    val secondEndAt = LocalTime.of(hour + SECTION_DURATION_OF_HOURS - 1, 59).toSecondOfDay()
                    return DateTimeUtils.formatBetweenTimes(context, secondStartAt * 1000L, secondEndAt * 1000L)
                }

                companion object {
                    // Night: 00:00 - 05:59
                    // Morning: 06:00 - 11:59
                    // Afternoon: 12:00 - 17:59
                    // Evening: 18:00 - 23:59
                    private const val SECTION_DURATION_OF_HOURS = 6

                    /**
                     * Picks the last section whose start hour is not above the given hour. For
                     * hour 14, ALL_DAY, NIGHT, MORNING and AFTERNOON match, so the result is
                     * AFTERNOON. For hour 3, the result is NIGHT. Because NIGHT starts at 0, the
                     * fallback is reached only for negative hours.
                     */
                    fun findTimeSection(hour: Int, allDay: Boolean): TimeSection {
                        return if (allDay) {
                            ALL_DAY
                        } else {
                            entries.lastOrNull { hour >= it.hour } ?: NIGHT
                        }
                    }
                }
            }
        }

        /**
         * Event row whose times are taken relative to the selected day, so that sorting,
         * sectioning and the displayed times all use the same values.
         */
        class Event(
            context: Context,
            val appWidgetMonthlyEvent: AppWidgetMonthlyEvent,
            dayAt: Long
        ) : Item(), Comparable<Event> {
            // Local events are opened with a fixed calendar id
            val openEventCalendarId = if (appWidgetMonthlyEvent.isLocalEvent()) {
                -10L
            } else {
                appWidgetMonthlyEvent.calendarId
            }
            /**
             * These three fields are set once in init and are read by compareTo, loadItems and
             * buildEventView.
             */
            val startAtOnSelectDay: Long
            val endAtOnSelectDay: Long
            val allDayOnSelectDay: Boolean

            init {
                // Both ends are converted with the event's own all-day flag before being fitted to
                // the selected day.
                val startAt = DateTimeUtils.convertToUTCTime(context, appWidgetMonthlyEvent.startAt, appWidgetMonthlyEvent.allDay)
                val endAt = DateTimeUtils.convertToUTCTime(context, appWidgetMonthlyEvent.endAt, appWidgetMonthlyEvent.allDay)
                startAtOnSelectDay = EventFactory.getDisplayAtOnSelectDay(startAt, dayAt)
                endAtOnSelectDay = EventFactory.getDisplayAtOnSelectDay(endAt, dayAt)
                // A timed event is also shown as all-day when its raw start and end differ but
                // both map to the same time on the selected day.
                allDayOnSelectDay = appWidgetMonthlyEvent.allDay ||
                    (
                        appWidgetMonthlyEvent.startAt != appWidgetMonthlyEvent.endAt &&
                            startAtOnSelectDay == endAtOnSelectDay
                        )
            }

            /**
             * Orders events as follows: all-day first, then earlier start on the selected day,
             * then the longer span in day positions, then ascending createdAt. Example: two timed
             * events both starting at 09:00, one spanning positions 4–6 and the other 5–5, sort
             * with the 4–6 event first.
             */
            override fun compareTo(other: Event): Int {
                val duration = appWidgetMonthlyEvent.endPosition - appWidgetMonthlyEvent.startPosition
                val durationOther = other.appWidgetMonthlyEvent.endPosition - other.appWidgetMonthlyEvent.startPosition

                return if (allDayOnSelectDay && !other.allDayOnSelectDay) {
                    -1
                } else if (!allDayOnSelectDay && other.allDayOnSelectDay) {
                    1
                } else if (startAtOnSelectDay < other.startAtOnSelectDay) {
                    -1
                } else if (startAtOnSelectDay > other.startAtOnSelectDay) {
                    1
                } else if (duration > durationOther) {
                    -1
                } else if (duration < durationOther) {
                    1
                } else {
                    // Last tie-break, which keeps the order stable between events that are
                    // otherwise equal.
                    appWidgetMonthlyEvent.createdAt.compareTo(other.appWidgetMonthlyEvent.createdAt)
                }
            }
        }
    }

    // endregion

    private val appWidgetId = intent.data!!.schemeSpecificPart.toInt()
    /**
     * Holds Section and Event rows in display order; it is cleared and rebuilt by each loadItems
     * call.
     */
    private val items: MutableList<Item> = mutableListOf()

    /**
     * Loads the data up front, so getCount is correct even before onDataSetChanged is called.
     */
    init {
        loadItems()
    }

    // region RemoteViewsFactory

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    /**
     * Positions past the end of the list fall back to the loading view, which is null here.
     */
    override fun getViewAt(position: Int): RemoteViews? {
        if (position >= count) {
            return loadingView
        }

        return when (val item = items[position]) {
            is Item.Event -> {
                buildEventView(item)
            }
            is Item.Section -> {
                buildSectionView(item)
            }
        }
    }

    @SuppressLint("RemoteViewLayout")
    private fun buildEventView(item: Item.Event): RemoteViews {
        val remoteViews = RemoteViews(context.packageName, LayoutIds.widget_monthly_item_event)
        // Settings are read for every row, so a missing entry falls back to light mode rather than
        // failing.
        val settings = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId)
        val isDarkMode = settings?.isDarkMode ?: false
        val mainTextColor = ThemeColors.getMainTextColor(context, isDarkMode)
        val subTextColor = ThemeColors.getSubTextColor(context, isDarkMode)
        val calendarColor = ThemeColors.getCalendarColor(item.appWidgetMonthlyEvent.color, isDarkMode)
        val iconColor = ContextCompat.getColor(context, ColorResources.text_primary_inverse)

        // Ring colour for the user's avatar, derived from the user's colour and themed the same
        // way as the calendar marker.
        val attendeeBorderCorlor = ThemeColors.getCalendarColor(
            ColorUtils.getARGBColor(item.appWidgetMonthlyEvent.userColor),
            isDarkMode
        )

        // All-day rows show a single label in the start slot and hide the end time.
        if (item.allDayOnSelectDay) {
            remoteViews.setViewVisibility(ViewIds.start_at, View.VISIBLE)
            remoteViews.setViewVisibility(ViewIds.end_at, View.GONE)
            remoteViews.setTextColor(ViewIds.start_at, mainTextColor)
            remoteViews.setTextViewText(ViewIds.start_at, context.getString(StringResources.all_day))
        } else {
            remoteViews.setViewVisibility(ViewIds.start_at, View.VISIBLE)
            remoteViews.setViewVisibility(ViewIds.end_at, View.VISIBLE)
            remoteViews.setTextColor(ViewIds.start_at, mainTextColor)
            remoteViews.setTextColor(ViewIds.end_at, subTextColor)
            remoteViews.setTextViewText(ViewIds.start_at, DateTimeUtils.formatTime(context, item.startAtOnSelectDay))
            remoteViews.setTextViewText(ViewIds.end_at, DateTimeUtils.formatTime(context, item.endAtOnSelectDay))
        }
        // Tints the marker image through a reflected setter call, since RemoteViews cannot
        // reference views directly.
        remoteViews.setInt(ViewIds.marker, "setColorFilter", calendarColor)
        remoteViews.setTextColor(ViewIds.title, mainTextColor)
        remoteViews.setTextViewText(ViewIds.title, item.appWidgetMonthlyEvent.title)
        remoteViews.setTextColor(ViewIds.note, subTextColor)
        // The note view is hidden when the note is empty so the row doesn't keep an empty line.
        remoteViews.setViewVisibility(
            ViewIds.note,
            if (item.appWidgetMonthlyEvent.note.isEmpty()) View.GONE else View.VISIBLE
        )
        remoteViews.setTextViewText(ViewIds.note, item.appWidgetMonthlyEvent.note)

        // Attendee settings
        if (!item.appWidgetMonthlyEvent.isOvenEvent()) {
            // The attendee area is shown only for events where isOvenEvent is true.
            remoteViews.setViewVisibility(ViewIds.attendee_container, View.GONE)
        } else {
            remoteViews.setViewVisibility(ViewIds.attendee_container, View.VISIBLE)
            // If the user is attending, the avatar is shown; otherwise a join button is shown and
            // tapping the area sends the join extras.
            if (item.appWidgetMonthlyEvent.userAttended) {
                remoteViews.setViewVisibility(ViewIds.join, View.GONE)
                remoteViews.setViewVisibility(ViewIds.attendee, View.VISIBLE)
                appWidgetManager.setUserImage(
                    context,
                    remoteViews,
                    ViewIds.attendee,
                    item.appWidgetMonthlyEvent.userAttended,
                    item.appWidgetMonthlyEvent.userName,
                    item.appWidgetMonthlyEvent.userBadge,
                    iconColor,
                    attendeeBorderCorlor
                )
            } else {
                remoteViews.setViewVisibility(ViewIds.join, View.VISIBLE)
                remoteViews.setViewVisibility(ViewIds.attendee, View.GONE)
                remoteViews.setInt(ViewIds.join, "setColorFilter", ContextCompat.getColor(context, ColorResources.text_secondary))
                // Fill-in intents only add extras; they are merged into the click template that
                // the collection view must already have set.
                val attendeeFillInIntent = Intent()
                attendeeFillInIntent.putExtra("join_event_id", item.appWidgetMonthlyEvent.eventId)
                attendeeFillInIntent.putExtra("event_calendar_id", item.openEventCalendarId)
                attendeeFillInIntent.putExtra("start_at", item.appWidgetMonthlyEvent.startAt)
                remoteViews.setOnClickFillInIntent(ViewIds.attendee_container, attendeeFillInIntent)
            }
        }

        // Tapping anywhere on the row opens the event. It uses the same calendar id and start_at
        // as the join intent, but under the open_event_id key.
        val eventDetailsFillInIntent = Intent()
        eventDetailsFillInIntent.putExtra("open_event_id", item.appWidgetMonthlyEvent.eventId)
        eventDetailsFillInIntent.putExtra("event_calendar_id", item.openEventCalendarId)
        eventDetailsFillInIntent.putExtra("start_at", item.appWidgetMonthlyEvent.startAt)
        remoteViews.setOnClickFillInIntent(ViewIds.widget_monthly_event, eventDetailsFillInIntent)

        return remoteViews
    }

    @SuppressLint("RemoteViewLayout")
    private fun buildSectionView(item: Item.Section): RemoteViews {
        // Section headers use their own layout, which is why getViewTypeCount returns 2.
        val remoteViews = RemoteViews(context.packageName, LayoutIds.widget_monthly_item_section)
        val settings = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId)
        val isDarkMode = settings?.isDarkMode ?: false
        // The top-border drawable is chosen to match the theme, separating each header from the
        // rows above it.
        val background = if (isDarkMode) {
            DrawableIds.theme_dark_border_top
        } else {
            DrawableIds.theme_light_border_top
        }
        val mainTextColor = ThemeColors.getMainTextColor(context, isDarkMode)
        val subTextColor = ThemeColors.getSubTextColor(context, isDarkMode)
        remoteViews.setInt(ViewIds.section, "setBackgroundResource", background)
        remoteViews.setTextColor(ViewIds.title, mainTextColor)
        remoteViews.setTextColor(ViewIds.summary, subTextColor)
        remoteViews.setTextViewText(ViewIds.title, item.titleText)
        remoteViews.setTextViewText(ViewIds.summary, item.timeText)
        return remoteViews
    }

    /**
     * One view type for event rows and one for section headers.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Ids are plain positions and the list is rebuilt on each load, so they are not stable across
     * changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun onCreate() {
        // no-op
    }

    /**
     * Called by the widget host after a refresh request; this rebuilds the list from the manager's
     * current state.
     */
    override fun onDataSetChanged() {
        loadItems()
    }

    override fun onDestroy() {
        // no-op
    }

    // endregion

    private fun loadItems() {
        // Clearing first means that every early return below leaves the widget with an empty list.
        items.clear()

        val year = appWidgetMonthlyManager.viewYear
        val month = appWidgetMonthlyManager.viewMonth
        val monthlyCache = appWidgetMonthlyManager.getData(year, month)

        // An empty cache string means there is nothing to parse for this month.
        if (monthlyCache.isEmpty()) {
            return
        }

        // Without settings for this widget, no calendar filter is available, so nothing is shown.
        val settings = appWidgetMonthlyManager.getSettingsFor(context, appWidgetId) ?: return
        val selectDayPosition = appWidgetMonthlyManager.selectDayPosition
        // Converts the day position into milliseconds; each Event uses this value to fit its times
        // to the selected day.
        val selectDayAt = DateTimeUtils.getMillisByDayPosition(appWidgetMonthlyManager.selectDayPosition)

        // Any exception while parsing is swallowed. Rows are added only after the whole loop
        // finishes, so a failure there leaves the list empty.
        runCatching {
            val itemEvents = mutableListOf<Item.Event>()
            val calendarIdsOven = settings.ovenCalendarList()
            val calendarIdsLine = settings.localCalendarList()
            val jsonArray = JSONArray(monthlyCache)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val event = AppWidgetMonthlyEvent.fromJsonObject(jsonObject)
                if (event == null) {
                    continue
                }

                // Events from calendars that are not enabled in this widget's settings are
                // skipped; the local list is checked the same way below.
                if (event.isOvenEvent() && !calendarIdsOven.contains(event.calendarId)) {
                    continue
                }

                if (event.isLocalEvent() && !calendarIdsLine.contains(event.calendarId)) {
                    continue
                }

                // Inclusive range test. Example: an event spanning positions 10 to 12 is shown
                // when the selected position is 10, 11 or 12.
                if (event.startPosition <= selectDayPosition && selectDayPosition <= event.endPosition) {
                    itemEvents.add(Item.Event(context, event, selectDayAt))
                }
            }

            // Null at the start, so the first event always produces a header.
            var lastSection: Item.Section.TimeSection? = null
            // A section header is added only when the section differs from the previous event's,
            // so grouping relies on this sort order. Sorting and the section both use the values
            // for the selected day.
            itemEvents.sorted().forEach {
                // The hour is read in UTC, matching the UTC conversion applied to the event times
                // in Event's init.
                val hour = Instant.ofEpochMilli(it.startAtOnSelectDay).atZone(ZoneOffset.UTC).hour
                val currentSection = Item.Section.TimeSection.findTimeSection(hour, it.allDayOnSelectDay)
                // Consecutive events in the same section share one header.
                if (lastSection != currentSection) {
                    items.add(Item.Section(context, currentSection))
                    lastSection = currentSection
                }
                items.add(it)
            }
        }
    }
}
