/*
 * Describes the calendar layouts, each fixing its own view height, which dates count as currently
 * shown, and which date to fall back to when the visible span changes. Monthly layouts span the
 * month grid built from the displayed date, weekly layouts span a block of weeks aligned to
 * today's week, and the vertical layout spans a few days from the displayed date. nextDisplayDate
 * ties these together through the per-style containsDate and resolveDisplayDate hooks. Numeric ids
 * identify each kind, and the companion rebuilds a style from its id.
 */
package works.jubilee.timetree.ui.calendar

import android.app.Activity
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeConstants.DAYS_PER_WEEK
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import app.resource.DimensionRes
import works.jubilee.timetree.constant.CalendarUtils.MonthView
import works.jubilee.timetree.core.ui.view.getDisplayHeight
import works.jubilee.timetree.core.ui.view.getNavigationBarHeight
import works.jubilee.timetree.core.ui.view.getNotchHeight
import works.jubilee.timetree.core.ui.view.getStatusBarHeight
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PremiumGuideDisplayEvent.PremiumGuideReferer
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumContent
import works.jubilee.timetree.util.DateTimeUtils.getDatePosition
import works.jubilee.timetree.util.DateTimeUtils.getLocalDateByDayPosition
import works.jubilee.timetree.util.DateTimeUtils.getLocalDateByWeekPosition
import works.jubilee.timetree.util.DateTimeUtils.getMonthPosition
import works.jubilee.timetree.util.DateTimeUtils.getWeekPosition
import kotlin.math.roundToInt

abstract class CalendarDisplayStyle private constructor(val id: Int, val premiumFeature: PremiumContent.PromotionContent?, val premiumFeatureReferer: PremiumGuideReferer?) {
    val isVertical: Boolean by lazy { this is VerticalStyle }
    val isWeeklyStyle: Boolean by lazy { this is WeeklyStyle }
    /**
     * Groups the four monthly variants; weekly and vertical layouts are excluded.
     */
    val isMonthlyStyle: Boolean by lazy { this is MonthlyCustomStyle || this is MonthlyDefaultStyle || this is MonthlyExpandedStyle || this is MonthlyCompactStyle }
    val isStampVisible: Boolean by lazy { this is MonthlyDefaultStyle || this is MonthlyCompactStyle }
    /**
     * Among the styles here, only VerticalStyle passes a promotion content, so only it reports
     * true.
     */
    val isPremiumFeature: Boolean get() = premiumFeature != null
    override fun equals(other: Any?): Boolean {
        return when {
            other !is CalendarDisplayStyle -> false
            // Parameterised kinds match only when their parameter matches; any other pair matches
            // only when it is of the same runtime class, so each singleton style equals only
            // itself.
            this is MonthlyCustomStyle && other is MonthlyCustomStyle -> heightRatio == other.heightRatio
            this is WeeklyStyle && other is WeeklyStyle -> weekCount == other.weekCount
            this is VerticalStyle && other is VerticalStyle -> numDays == other.numDays
            else -> javaClass == other.javaClass
        }
    }

    /**
     * Hashes by kind id alone, so styles that compare equal under equals also share a hash.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    abstract fun getHeight(activity: Activity): Int

    /**
     * The receiver is the date being tested; currentDisplayDate anchors the span the style
     * currently shows.
     */
    protected abstract fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean;
    protected abstract fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate
    /**
     * Example: display 2000, navigation bar 100, status bar 60, notch 80 (the larger, 80, is
     * used), action bar 150, calendar head 50 gives 2000 - 100 - 80 - 150 - 50 = 1620 px.
     */
    fun getContentHeight(activity: Activity): Int {
        val displayHeight = activity.getDisplayHeight()
        val statusBarHeight = activity.getStatusBarHeight()
        val extraHeight = maxOf(statusBarHeight, activity.getNotchHeight())

        return displayHeight -
                activity.getNavigationBarHeight() -
                extraHeight -
                activity.resources.getDimensionPixelOffset(DimensionRes.actionbar_height) -
                activity.resources.getDimensionPixelOffset(DimensionRes.main_street_calendar_head_height)
    }

    // 選択日が表示範囲内ならその日付、そうでなく今日が表示範囲内なら今日、どちらでもなければ表示範囲から決めた日付を返す
    fun nextDisplayDate(dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int, currentDisplayDate: LocalDate, selectedDate: LocalDate? = null): LocalDate {
        // Today is taken in the given zone, so near midnight the result depends on dateTimeZone.
        val now = LocalDate(dateTimeZone)
        return when {
            // The selected date is checked before today, so a visible selection always wins over
            // today.
            selectedDate != null && selectedDate.containsDate(currentDisplayDate, dateTimeZone, firstDayOfWeekSetting) -> {
                selectedDate
            }
            now.containsDate(currentDisplayDate, dateTimeZone, firstDayOfWeekSetting) -> {
                now
            }
            else -> {
                // Reached only when neither candidate is visible; each style picks its own
                // fallback.
                resolveDisplayDate(currentDisplayDate, dateTimeZone, firstDayOfWeekSetting)
            }
        }
    }

    /**
     * Fills the whole content height, and the fallback date is the first of the displayed month.
     */
    object MonthlyDefaultStyle : CalendarDisplayStyle(2, null, null) {
        override fun getHeight(activity: Activity): Int = getContentHeight(activity)
        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate = LocalDate(currentDisplayDate.year, currentDisplayDate.monthOfYear, 1)
        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            // The month grid is built from the displayed month and the first-day setting, so days
            // from adjacent months inside its start..end positions also count as shown.
            val thisMonth = MonthView(getMonthPosition(currentDisplayDate), firstDayOfWeekSetting)
            return getDatePosition(this) in thisMonth.startPosition..thisMonth.endPosition
        }
    }

    object MonthlyCompactStyle : CalendarDisplayStyle(0, null, null) {
        /**
         * Shorter than the content height by one menu item height.
         */
        override fun getHeight(activity: Activity): Int = getContentHeight(activity) - activity.resources.getDimensionPixelOffset(DimensionRes.main_street_menu_item_height)
        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate = LocalDate(currentDisplayDate.year, currentDisplayDate.monthOfYear, 1)
        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            val thisMonth = MonthView(getMonthPosition(currentDisplayDate), firstDayOfWeekSetting)
            return getDatePosition(this) in thisMonth.startPosition..thisMonth.endPosition
        }
    }

    data class MonthlyCustomStyle(val heightRatio: Float = DEFAULT_HEIGHT_RATIO) : CalendarDisplayStyle(3, null, null) {
        /**
         * Scales the content height, e.g. 1620 px * 0.55 = 891 px.
         */
        override fun getHeight(activity: Activity): Int = (getContentHeight(activity) * heightRatio).roundToInt()
        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate = LocalDate(currentDisplayDate.year, currentDisplayDate.monthOfYear, 1)
        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            val thisMonth = MonthView(getMonthPosition(currentDisplayDate), firstDayOfWeekSetting)
            return getDatePosition(this) in thisMonth.startPosition..thisMonth.endPosition
        }

        override fun toString(): String = "MonthlyCustom(heightRatio=$heightRatio)"

        companion object {
            const val DEFAULT_HEIGHT_RATIO = 0.55f
        }
    }

    object MonthlyExpandedStyle : CalendarDisplayStyle(4, null, null) {
        /**
         * Adds back the calendar head height that getContentHeight subtracts, e.g. 1620 + 50 =
         * 1670 px.
         */
        override fun getHeight(activity: Activity): Int = getContentHeight(activity) + activity.resources.getDimensionPixelOffset(DimensionRes.main_street_calendar_head_height)
        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate = LocalDate(currentDisplayDate.year, currentDisplayDate.monthOfYear, 1)
        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            val thisMonth = MonthView(getMonthPosition(currentDisplayDate), firstDayOfWeekSetting)
            return getDatePosition(this) in thisMonth.startPosition..thisMonth.endPosition
        }
    }

    data class WeeklyStyle(val weekCount: Int = DEFAULT_DEFAULT_COUNT) : CalendarDisplayStyle(1, null, null) {

        override fun getHeight(activity: Activity): Int {
            // Only counts 2 and 3 have dedicated heights; every other count uses the single-week
            // height.
            return when (weekCount) {
                2 -> activity.resources.getDimensionPixelSize(DimensionRes.main_street_2_weeks_weekly_calendar_height)
                3 -> activity.resources.getDimensionPixelSize(DimensionRes.main_street_3_weeks_weekly_calendar_height)
                else -> activity.resources.getDimensionPixelSize(DimensionRes.main_street_weekly_calendar_height)
            }
        }

        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate {
            // Clamps today's day position into the visible range: with range 700 until 714 and
            // today at 720, the result is day 713, the last visible day; a today inside the range
            // is kept.
            var pos = getDatePosition(LocalDate(dateTimeZone))
            val range = getWeekDayRange(currentDisplayDate, dateTimeZone, firstDayOfWeekSetting)
            when {
                pos < range.first -> pos = range.first
                pos > range.last -> pos = range.last
            }
            return getLocalDateByDayPosition(pos)
        }

        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            val range = getWeekDayRange(currentDisplayDate, dateTimeZone, firstDayOfWeekSetting)
            return getDatePosition(this) in range
        }

        private fun getWeekDayRange(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): IntRange {
            // The block of weekCount weeks that contains the displayed date's week.
            val weekRange = getFocusedWeekPositionRange(getWeekPosition(currentDisplayDate, firstDayOfWeekSetting), dateTimeZone, firstDayOfWeekSetting)
            val startDate = getLocalDateByWeekPosition(weekRange.first, firstDayOfWeekSetting)
            // Adding seven days to the last week's date and using an exclusive end covers
            // weekCount full weeks, e.g. 14 day positions when weekCount is 2.
            val endDate = getLocalDateByWeekPosition(weekRange.last, firstDayOfWeekSetting).plusDays(DateTimeConstants.DAYS_PER_WEEK)
            return getDatePosition(startDate) until getDatePosition(endDate)
        }

        /**
         * Today's week position modulo weekCount, e.g. week 101 with weekCount 2 gives 1.
         */
        fun getCurrentWeekOffset(dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Int = getWeekPosition(LocalDate.now(dateTimeZone), firstDayOfWeekSetting) % weekCount
        /**
         * Aligns blocks so that today's week starts one: with today in week 101 and weekCount 2,
         * week 104 gives offset (104 - 1) % 2 = 1 and range 103..104, and week 101 gives 101..102.
         */
        fun getFocusedWeekPositionRange(weekPosition: Int, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): IntRange {
            val offset = (weekPosition - getCurrentWeekOffset(dateTimeZone, firstDayOfWeekSetting)) % weekCount
            val start = weekPosition - offset
            return start until start + weekCount
        }

        /**
         * Maps both ends of the focused block into the month's week indexes; either end may come
         * back as NO_WEEK.
         */
        fun getFocusWeekIndexInMonthRange(monthlyInfo: MonthView, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int, weekPosition: Int): IntRange {
            val weekRange = getFocusedWeekPositionRange(weekPosition, dateTimeZone, firstDayOfWeekSetting)
            return getWeekIndexInMonth(weekRange.first, monthlyInfo, firstDayOfWeekSetting)..getWeekIndexInMonth(weekRange.last, monthlyInfo, firstDayOfWeekSetting)
        }

        // 表示月の範囲から外れる週なら NO_WEEK を返す
        fun getWeekIndexInMonth(weekPosition: Int, monthlyInfo: MonthView, firstDayOfWeekSetting: Int): Int {
            // Non-positive week positions go straight to NO_WEEK. A week counts as in range within
            // (weekCount - 1) * 7 days past either end of the month, e.g. 14 days for weekCount 3.
            // The index is the day distance from the month start divided by 7 with truncation, so
            // a week 7 days before the start gives -1.
            return weekPosition
                    .takeIf { it > 0 }
                    ?.let { getDatePosition(getLocalDateByWeekPosition(it, firstDayOfWeekSetting)) }
                    ?.let { datePosition ->
                        if (datePosition > monthlyInfo.endPosition + (weekCount - 1) * DAYS_PER_WEEK
                                || monthlyInfo.startPosition - (weekCount - 1) * DAYS_PER_WEEK > datePosition) {
                            null
                        } else {
                            monthlyInfo
                        }?.let { (datePosition - it.startPosition) / DAYS_PER_WEEK }
                    }
                    ?: NO_WEEK
        }

        override fun toString(): String = "Weekly(weekCount=$weekCount)"

        companion object {
            const val DEFAULT_DEFAULT_COUNT = 1
            const val NO_WEEK = -1
        }
    }

    /**
     * Only this style carries a premium promotion and referer.
     */
    data class VerticalStyle(val numDays: Int = 1) : CalendarDisplayStyle(5, PremiumContent.PromotionContent.AboutSylaRa, PremiumGuideReferer.CalendarVertical) {
        /**
         * Takes 60 percent of the content height, e.g. 1620 px gives 972 px.
         */
        override fun getHeight(activity: Activity): Int = (getContentHeight(activity) * 0.6f).roundToInt()
        /**
         * The displayed date is kept unchanged as the fallback.
         */
        override fun resolveDisplayDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): LocalDate = currentDisplayDate
        override fun LocalDate.containsDate(currentDisplayDate: LocalDate, dateTimeZone: DateTimeZone, firstDayOfWeekSetting: Int): Boolean {
            val range = currentDisplayDate.getDayRange()
            return getDatePosition(this) in range
        }

        /**
         * Covers numDays days starting at the receiver with an exclusive end, e.g. numDays 3 spans
         * three day positions.
         */
        private fun LocalDate.getDayRange(): IntRange {
            val startDate = getDatePosition(this)
            val endDate = plusDays(numDays).let { getDatePosition(it) }
            return startDate until endDate
        }

        override fun toString(): String = "Vertical(numDays=$numDays)"
    }

    companion object {
        /**
         * Parameterised styles are rebuilt with their defaults; id 0 and any unknown id give the
         * compact monthly style.
         */
        fun get(id: Int): CalendarDisplayStyle {
            return when (id) {
                1 -> WeeklyStyle()
                2 -> MonthlyDefaultStyle
                3 -> MonthlyCustomStyle()
                4 -> MonthlyExpandedStyle
                5 -> VerticalStyle()
                else -> MonthlyCompactStyle
            }
        }

        /**
         * Null becomes MonthlyCompactStyle. For the data classes, this.copy() resolves to their
         * member copy, which takes precedence over this extension, so it yields a new instance
         * rather than recursing; singleton objects are returned as they are.
         */
        fun CalendarDisplayStyle?.copy(): CalendarDisplayStyle {
            return when (this) {
                is MonthlyCustomStyle -> this.copy()
                is WeeklyStyle -> this.copy()
                else -> this ?: MonthlyCompactStyle
            }
        }
    }
}
