/*
 * Draws a calendar page as a custom Android view: a row of weekday labels above week rows that
 * show day numbers, optional week numbers, one coloured dot per event per day, and a corner badge
 * on days with more events than fit. State lives in RxJava BehaviorSubjects. Each CalendarStatus
 * emitted by setDate, selectDate, init or a style animation is paired with a holiday set to build
 * a new DrawInfo, and the event list is regrouped by week whenever it or the status changes. A
 * debounced merge of both results calls invalidate, and onDraw then reads the latest subject
 * values. Switching between weekly and monthly styles runs an animator whose progress drives both
 * the measured height and the row positions, while taps go through a GestureDetector that maps the
 * touch point to a date and selects it.
 */
package works.jubilee.timetree.ui.eventprioritypin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Align
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import app.resource.DimensionRes as AppDimen
import app.calendar4.CalendarPositions
import app.calendar4.CalendarPositions.MonthlyInfo
import org.threeten.bp.DayOfWeek
import app.res.ColorResources as ColorRes
import app.res.ThemeColorResources as ColorResources
import app.res.DimenResources as DimenRes
import designsystem.compatColor
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import designsystem.resolveAttribute
import designsystem.withAlpha
import geometry.GeometryUtils
import interpolator.SmoothInterpolator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.NavigableSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.ReadableDateTime
import org.joda.time.chrono.ISOChronology
import androidx.collection.SparseArrayCompat as IndexedSparseArray
import androidx.annotation.AttrRes
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.core.ui.display.getTextBoundsCompat
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.ui.calendar.CalendarStyle
import works.jubilee.timetree.ui.calendar.FetchHolidaysUseCase
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.TimeTreeDateUtils

@SuppressLint("NewApi")
class MonthCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PriorityPinEditCalendarPagerViewBase(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Immutable snapshot of what the view shows; every change is emitted as a copy through
     * calendarStatusSubject. selectedPosition -1 means no selection, and onDrawForeground skips
     * the highlight for any negative value. weekPosition is -1 for non-weekly styles.
     * fetchHolidays tells fetchHolidaysFor to load holidays again instead of reusing the ones it
     * already has.
     */
    @SuppressLint("ImmutableDataClassRule")
    data class CalendarStatus(
        val style: CalendarStyle = CalendarStyle.EmptyStyle,
        val isWeeklyMonthlySwitch: Boolean = true,
        val year: Int = 0,
        val month: Int = 0,
        val weekPosition: Int = 0,
        val firstDayOfWeekSetting: DayOfWeek = DayOfWeek.MONDAY,
        val selectedPosition: Int = -1,
        val fetchHolidays: Boolean = false
    ) {
        /**
         * Computed on first access and cached per instance. copy() builds a new instance with its
         * own lazy delegate, so each new status recomputes the grid for its year, month and first
         * day of week.
         */
        val monthlyInfo: MonthlyInfo by lazy {
            CalendarPositions.MonthlyInfo(
                year,
                month,
                firstDayOfWeekSetting
            )
        }
    }

    /**
     * Per-status drawing state, rebuilt in onAttachedToWindow's pipeline for every status
     * emission. The Paints and scratch geometry objects are reused across frames to avoid
     * allocating in onDraw. The draw methods change paint colour, alpha and typeface as they go,
     * so each step sets every attribute it relies on before drawing.
     */
    @SuppressLint("ImmutableDataClassRule")
    data class DrawInfo(
        private val context: Context,
        val calendarStatus: CalendarStatus,
        val holidays: Set<ReadableDateTime>?,
        private val userSetting: UserSettingDomainModel
    ) {
        /**
         * A fresh StaticDrawConfig per DrawInfo, so theme colours and dimensions are read from
         * resources again on every status change.
         */
        val static = StaticDrawConfig(context)

        val weekPaint = static.weekPaintInfo.createPaint()

        val dayOfMonthPaint = static.dayOfMonthPaintInfo.createPaint()

        val weekNumPaint = static.weekNumPaintInfo.createPaint()

        val eventCountBackgroundPaint = static.eventCountBackgroundPaintInfo.createPaint()

        val backgroundPaint = static.backgroundPaintInfo.createPaint()

        val cornerPaint = static.cornerPaintInfo.createPaint {
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }

        /**
         * Event text size follows the user's monthly font-size setting, and eventLabelHeight below
         * is derived from it.
         */
        val eventPaint = static.eventPaintInfo.createPaint {
            it.textSize = context.resources.getDimension(userSetting.monthlyEventFontSize.dimen)
        }

        val dotPaint = static.dotPaintInfo.createPaint()

        /**
         * Integer division gives the number of grid rows, for example a dayCount of 42 gives 6
         * rows and 35 gives 5.
         */
        val numWeeksInMonth = calendarStatus.monthlyInfo.dayCount / 7

        @ColorInt
        val brandColor = context.obtainThemeColor(ColorResources.brandColor)

        val withWeekNumber = userSetting.weekNum

        val isSaturdayBlue = userSetting.saturdayBlueColor

        /**
         * The week-number column is reserved only when the setting is on. dayWidth and
         * startXForDayOfWeekIndex subtract or add this width, so every column position shifts
         * right by it.
         */
        val weekNumWidth = if (withWeekNumber) {
            static.context.resources.getDimensionPixelSize(AppDimen.widget_monthly_week_num_width)
        } else {
            0
        }

        /**
         * The day-number box is as tall as the today oval, so the oval drawn behind today's number
         * fits the box exactly.
         */
        val dayOfMonthHeight = static.todayOvalBackgroundSize.toFloat()

        /**
         * ascent() is negative, hence the absolute values. Example: ascent -11, descent 3 and
         * padding 2 give 11 + 3 + 4 = 18, and the repetition corner below is then 7.2.
         */
        val eventLabelHeight =
            (Math.abs(eventPaint.ascent()) + Math.abs(eventPaint.descent())) + static.eventTextVerticalPadding * 2

        /** Size of the corner for a repetition event summary background */
        val repetitionSummaryCornerSize = eventLabelHeight * 0.4f

        /**
         * Shared default output for centeredTextY, so each call overwrites the previous bounds;
         * callers use the result immediately.
         */
        private val rectForText = Rect()

        val textWidth = FloatArray(1)

        /**
         * Running translation of the week row being drawn, relative to the view. drawWeeks resets
         * it per row and adds the row offset, then drawWeekRow adds the column start and row top.
         */
        val currentAbsoluteOrigin = PointF()

        /**
         * Snapshot of currentAbsoluteOrigin taken by drawSelectedDay, so onDrawForeground can
         * translate to the same place as the selected cell.
         */
        val foregroundAbsoluteOrigin = PointF()

        /**
         * Rectangle of the selected cell in the row's local coordinates; drawSelectedDay fills it
         * and onDrawForeground sizes the foreground drawable from it.
         */
        val selectRect = RectF()

        val weekRect = RectF()

        val cornerPath = Path()

        /**
         * Returns the baseline that centres the text's measured bounds within height. Example:
         * height 18 and bounds height 10 give 14, so a digit with no descent spans 4 to 14.
         */
        fun centeredTextY(text: CharSequence, height: Float, textPaint: Paint, outRect: Rect = rectForText): Float {
            return (height + measureTextBounds(text, textPaint, outRect).height()) / 2
        }

        private fun measureTextBounds(text: CharSequence, textPaint: Paint, outRect: Rect): Rect {
            textPaint.getTextBoundsCompat(text, 0, text.length, outRect)
            return outRect
        }

        /**
         * Subtracts the label band, then divides by the row height. In Weekly style the row is
         * relative to the visible window, so it is added to weekPosition and mapped back to a week
         * index in the month. A y inside the label band gives a small negative quotient, which
         * toInt truncates to row 0.
         */
        private fun weekIndexForY(y: Int, height: Int): Int {
            val y = y - static.weekLabelsHeight
            val style = calendarStatus.style
            if (style is CalendarStyle.Weekly) {
                val minIndex = (y / dayHeight(height, style.weekCount)).toInt()
                val weekIndex =
                    style.getWeekIndexInMonth(
                        calendarStatus.weekPosition + minIndex,
                        calendarStatus.monthlyInfo,
                        calendarStatus.firstDayOfWeekSetting
                    )
                return weekIndex
            } else {
                return (y / dayHeight(height)).toInt()
            }
        }

        /**
         * Rows share the height left below the weekday labels. Example: height 300, labels 20 and
         * 5 rows give 56 per row. Weekly style passes its own weekCount instead of the month's row
         * count.
         */
        fun dayHeight(height: Int, weekCount: Int? = null) =
            (height.toFloat() - static.weekLabelsHeight) / (weekCount ?: numWeeksInMonth)

        /**
         * Adds the tapped column to the position of the row's first day. Example: width 350 with
         * no week-number column gives columns 50 wide, so x 120 maps to column 2 and a week
         * starting at 1000 gives 1002. Taps left of the grid are clamped to column 0 and taps past
         * the right edge to column 6.
         */
        fun dayPositionForCoords(x: Int, y: Int, width: Int, height: Int, year: Int, month: Int): Int {
            val weekStartDayPosition = getWeekStartDayPosition(year, month, weekIndexForY(y, height))
            val x = x - weekNumWidth
            return weekStartDayPosition + (x / dayWidth(width).toInt()).coerceIn(0, 6)
        }

        /**
         * The integer division happens before toFloat, so the width is truncated. Example: 360 px
         * gives 51.0, leaving 3 px unused at the right.
         */
        fun dayWidth(width: Int) = ((width - weekNumWidth) / 7).toFloat()

        /**
         * Takes the first of the month plus weekIndex weeks and snaps it back to the start of its
         * week using the user's first day of week. Row 0 therefore starts on or before the 1st,
         * possibly in the previous month. month must be 1 to 12, because LocalDate rejects other
         * values, including CalendarStatus's default 0.
         */
        fun getWeekStartDayPosition(year: Int, month: Int, weekIndex: Int): Int {
            val date = LocalDate(year, month, 1).plusWeeks(weekIndex)
            return TimeTreeDateUtils.getDatePosition(
                TimeTreeDateUtils.getLocalDateByWeekPosition(
                    TimeTreeDateUtils.getWeekPosition(date, userSetting.firstDayOfWeek),
                    userSetting.firstDayOfWeek
                )
            )
        }

        /**
         * False until holidays have been fetched. A match needs an entry equal to the given date
         * under Joda instant equality, meaning the same millis and chronology, so the drawn dates
         * are UTC midnights.
         */
        fun isHoliday(date: ReadableDateTime) = holidays?.contains(date) ?: false

        fun startXForDayIndex(dayOfWeekIndex: Int, width: Int, offsetWeekNum: Boolean = true) =
            startXForDayOfWeekIndex(dayOfWeekIndex, width, offsetWeekNum)

        /**
         * Example: day width 50 and week-number width 30 give 130 for index 2, or 100 without the
         * offset. Index 7 yields the right edge of the last column.
         */
        fun startXForDayOfWeekIndex(dayOfWeekIndex: Int, width: Int, offsetWeekNum: Boolean = true) =
            dayWidth(width) * dayOfWeekIndex + (if (offsetWeekNum) weekNumWidth else 0)

        /**
         * Without the flag it is the gap above the day number. With it, the result adds the number
         * box and the gap below, which gives the y where event dots start, for example 2 + 18 + 2
         * in dp-derived pixels.
         */
        fun topMargin(includeDayOfMonth: Boolean = false): Float {
            val result = static.dayOfMonthMarginTop
            return if (includeDayOfMonth) {
                result + dayOfMonthHeight + static.dayOfMonthMarginBottom
            } else {
                result
            }
        }
    }

    /**
     * Reads theme colours and dimensions from the context once per instance. The PaintInfo
     * templates each produce new Paint objects, so two DrawInfos never share a Paint.
     */
    class StaticDrawConfig(val context: Context) {
        class PaintInfo(
            val textSize: Float = 0f,
            val textAlign: Align? = null,
            val style: Style? = null,
            val typeface: Typeface? = null,
            @ColorInt val textColor: Int = 0
        ) {
            /**
             * A zero size, null field or zero colour leaves the Paint's default in place, so a
             * fully transparent black colour cannot be set through PaintInfo. paintInitBlock runs
             * last and overrides anything set before it.
             */
            fun createPaint(paintInitBlock: (Paint) -> Unit = {}): Paint {
                return Paint().apply {
                    isAntiAlias = true
                    if (textSize > 0) {
                        setTextSize(this@PaintInfo.textSize)
                    }

                    this@PaintInfo.textAlign?.let { this.textAlign = it }
                    this@PaintInfo.style?.let { this.style = it }
                    this@PaintInfo.typeface?.let { this.typeface = it }

                    if (textColor != 0) {
                        color = textColor
                    }

                    paintInitBlock(this)
                }
            }
        }

        val weekPaintInfo = PaintInfo(
            context.resources.getDimension(AppDimen.widget_monthly_week_text_size),
            Align.CENTER
        )

        val dayOfMonthPaintInfo = PaintInfo(
            context.resources.getDimension(AppDimen.widget_monthly_number_text_size),
            textAlign = Align.CENTER,
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
        )

        val weekNumPaintInfo = PaintInfo(
            context.resources.getDimension(AppDimen.widget_monthly_week_num_text_size),
            textAlign = Align.CENTER,
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style),
            textColor = context.obtainThemeColor(ColorResources.textColorPrimary)
        )

        val eventCountBackgroundPaintInfo = PaintInfo(
            style = Style.FILL,
            textColor = context.obtainThemeColor(ColorResources.colorOnSurfaceA40)
        )

        val backgroundPaintInfo = PaintInfo(
            style = Style.FILL
        )

        val cornerPaintInfo = PaintInfo(
            style = Style.FILL
        )

        val eventPaintInfo = PaintInfo(
            textAlign = Align.LEFT,
            typeface = Typeface.DEFAULT_BOLD,
            textColor = context.obtainThemeColor(ColorResources.textColorLight)
        )

        val dotPaintInfo = PaintInfo(
            style = Style.FILL
        )

        @ColorInt
        val backgroundColor = context.obtainThemeColor(ColorResources.calendarBackgroundColor)
        /**
         * Height of the weekday label band in pixels. dayHeight, weekIndexForY and weekRowOffset
         * all account for it.
         */
        val weekLabelsHeight = context.resources.getDimensionPixelSize(AppDimen.widget_monthly_week_height)

        @ColorInt
        val dayOfWeekLabelColor = context.obtainThemeColor(ColorResources.textColorSecondary)

        @ColorInt
        val selectDayColor = context.obtainThemeColor(ColorResources.colorSurfaceInverseA05)

        val borderSelectRoundRect = context.resources.getDimension(AppDimen.widget_monthly_border_select_round_rect)

        val dayOfMonthMarginTop = context.resources.getDimension(DimenRes.space_2dp)

        val todayOvalBackgroundSize = context.resources.getDimensionPixelSize(DimenRes.space_18dp)

        val dayOfMonthMarginBottom = context.resources.getDimension(DimenRes.space_2dp)

        /**
         * Factor passed to withAlpha when fading day numbers outside the shown month in monthly
         * style.
         */
        val outOfCurrentMonthDayAlpha = 0.3f

        @ColorInt
        val dayOfMonthDefaultColor = context.obtainThemeColor(ColorResources.textColorPrimary)

        @ColorInt
        val dayOfMonthSaturdayColor = context.compatColor(ColorRes.cal_saturday_text)

        @ColorInt
        val dayOfMonthHolidayColor = context.compatColor(ColorRes.text_red)

        @ColorInt
        val dayOfMonthTodayTextDefaultColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayTextDefaultColor)

        @ColorInt
        val dayOfMonthTodayTextSaturdayColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayTextSaturdayColor)

        @ColorInt
        val dayOfMonthTodayTextHolidayColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayTextHolidayColor)

        @ColorInt
        val dayOfMonthTodayBackgroundDefaultColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayBackgroundDefaultColor)

        @ColorInt
        val dayOfMonthTodayBackgroundSaturdayColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayBackgroundSaturdayColor)

        @ColorInt
        val dayOfMonthTodayBackgroundHolidayColor = context.obtainThemeColor(ColorResources.monthlyDayOfMonthTodayBackgroundHolidayColor)

        @ColorInt
        val weekNumDefaultColor = context.obtainThemeColor(ColorResources.textColorSecondary)

        val eventTextVerticalPadding = context.resources.getDimensionPixelSize(AppDimen.widget_monthly_event_text_vertical_padding)

        val eventTextHorizontalPadding = context.resources.getDimensionPixelSize(AppDimen.widget_monthly_event_text_horizontal_padding)

        val eventHorizontalMargin = context.resources.getDimensionPixelSize(AppDimen.widget_monthly_event_horizontal_margin)

        val eventMargin = context.resources.getDimensionPixelSize(AppDimen.widget_monthly_event_margin)

        @ColorInt
        val eventDefaultColor = context.obtainThemeColor(ColorResources.textColorLight)

        val eventRoundRect = context.resources.getDimension(AppDimen.widget_monthly_event_round_rect)

        private val eventCountSize = context.resources.getDimensionPixelSize(AppDimen.monthly_more_events_corner_size)

        /**
         * A right triangle with its right angle at the origin and legs running eventCountSize to
         * the left and downward. Example: size 8 gives the points (0,0), (-8,0) and (0,8).
         * drawEventCountBadge shifts it to a cell's top-right corner.
         */
        val eventCountPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(0f, 0f)
            lineTo(0f - eventCountSize, 0f)
            lineTo(0f, 0f + eventCountSize)
            lineTo(0f, 0f)
            close()
        }

        val repetitionSummaryCornerLuminanceChangeRatio = 0.12f

        /**
         * Dot spacing, top gap and diameter are whole pixels, so drawDayEventDots works in integer
         * arithmetic.
         */
        val dotMargin = context.resources.getDimensionPixelOffset(DimenRes.space_2dp)

        val dotMarginTop = context.resources.getDimensionPixelOffset(DimenRes.space_4dp)

        val dotSize = context.resources.getDimensionPixelOffset(DimenRes.space_4dp)
    }

    /**
     * dayIndex is the grid index counted from the first grid day (week * 7 + column), not a 0 to 6
     * column number.
     */
    data class CalendarEventsByDay(
        val dayIndex: Int,
        val calendarItems: List<CalendarItem>
    )

    data class CalendarEventsByWeek(
        val weekIndex: Int,
        val calendarItems: List<CalendarItem>,
        val calendarEventsByDay: List<CalendarEventsByDay>? = null
    )

    /**
     * Start and end columns of the event within one week row, clamped to 0..6 by buildWeekEvents.
     * buildDayEvents fills both with 0.
     */
    data class CalendarItem(
        val startDayOfWeekIndex: Int,
        val endDayOfWeekIndex: Int,
        val calendarMonthlyEvent: CalendarMonthlyEvent
    )

    companion object {
        /**
         * Sentinel for no week; NO_WEEK_RANGE (-1..-1) marks that no focused week range is set.
         */
        const val NO_WEEK = -1

        private val NO_WEEK_RANGE = NO_WEEK..NO_WEEK

        private fun weekIndexToDayOffset(weekIndex: Int) = weekIndex * 7

        /**
         * Integer division truncates toward zero, so 17 gives 2 and any index from -6 to 6 gives
         * 0.
         */
        private fun dayIndexToWeekIndex(index: Int) = index / 7
    }

    /**
     * [BehaviorSubject] for the current draw calendar shown. Changed to refresh the view.
     */
    private val calendarStatusSubject: BehaviorSubject<CalendarStatus> =
        BehaviorSubject.createDefault(
            CalendarStatus(
                firstDayOfWeekSetting = userSettingManager.getFirstDayOfWeek()
            )
        )

    /**
     *  [BehaviorSubject] for current draw calendar information.
     */
    private val drawInfoSubject =
        BehaviorSubject.createDefault(
            DrawInfo(
                context,
                this.currentCalendarStatus,
                null,
                userSettingManager.getUserSetting()
            )
        )

    /**
     * [BehaviorSubject] for all events of present.
     * It is supposed that the list is set using [setInstances].
     */
    private val calendarEvents: BehaviorSubject<List<CalendarMonthlyEvent>> = BehaviorSubject.createDefault(emptyList())

    /**
     * [BehaviorSubject] for all events of present grouped by week.
     * It is supposed that the list calculated from [calendarEvents].
     */
    private val weeklyEvents: BehaviorSubject<List<CalendarEventsByWeek>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Last settled top of each row, keyed by week index. While a style animation runs, each row
     * moves from this value toward its new top. Entries are only written when no animation is
     * running or the row has no entry yet.
     */
    private val previousWeekRowTops = mutableMapOf<Int, Float>()

    /**
     * Last settled row height, used as the start value when a style change animates the row
     * height. It stays empty until the first draw.
     */
    private val previousDayHeightSubject = BehaviorSubject.create<Float>()

    /**
     * The subject is created with a default, so a value is present; requireNotNull would throw if
     * the subject had terminated.
     */
    private val currentCalendarStatus: CalendarStatus
        get() = requireNotNull(calendarStatusSubject.value)

    private val currentDrawInfo: DrawInfo
        get() = requireNotNull(drawInfoSubject.value)

    private val previousDayHeight: Float?
        get() = previousDayHeightSubject.value

    /**
     * The property initializers of calendarStatusSubject and drawInfoSubject and the init block
     * read these injected fields. They must already be set when this class's initializers run,
     * because reading an unset lateinit property throws.
     */
    @Inject
    lateinit var userSettingManager: UserSettingRepository

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var fetchHolidays: FetchHolidaysUseCase

    /**
     * Called with the date under the touch point after the matching gesture is recognised; a null
     * listener is skipped.
     */
    var dateClickListener: ((LocalDate) -> Unit)? = null
    var dateDoubleClickListener: ((LocalDate) -> Unit)? = null
    var dateLongClickListener: ((LocalDate) -> Unit)? = null

    /**
     * Read again on each use to resolve the current time zone for week-offset and focus-range
     * calculations.
     */
    @Inject
    lateinit var dateTimeZoneProvider: Provider<DateTimeZone>

    /**
     * Animation progress from 0 to 1, where 1 means no animation is running. onMeasure and
     * drawWeeks interpolate with it, and drawWeekNumber fades rows with it.
     */
    private var heightAnimatedProgress = 1f

    /**
     * Set whenever the view becomes hidden. The next VISIBLE change clears it and re-emits the
     * status with the current first-day-of-week setting.
     */
    private var shouldRedrawWhenVisibilityRestored = false

    /**
     * Rows of the month that are inside the focused weekly window. drawWeekNumber fades rows
     * outside it during a weekly/monthly switch, and NO_WEEK_RANGE disables the fade.
     */
    private var focusedWeekIndexInMonthRange: IntRange = NO_WEEK_RANGE

    private val disposables = CompositeDisposable()

    private val gestureDetector: GestureDetector

    /**
     * Looked up per day with getValue, which throws if the locale's map lacks a day.
     */
    private val shortWeekDayLabels: Map<DayOfWeek, String>

    // Cache Map buffer for drawDayEvents().
    private val maxDrawIndexPerDay = IndexedSparseArray<NavigableSet<Int>>().apply {
        for (i in 0 until 7) {
            put(i, sortedSetOf())
        }
    }

    /**
     * Inclusive range, so it holds 100 values.
     */
    private val resetIndices = 0..99

    // Reused buffer of overflowing days for drawDayEvents() and drawOverflowDays().
    private val overflowDays = BooleanArray(7)

    private val monthlyEventRect = RectF()

    private val cornerRect = RectF()

    private val hslOut = FloatArray(3)

    /**
     * All grid dates are computed as UTC midnights, which keeps day arithmetic free of time-zone
     * offsets.
     */
    private val utcChrono = ISOChronology.getInstance(DateTimeZone.UTC)

    /**
     * Single reused date. getDateForOffset overwrites it on each call, and drawDayNumbers advances
     * it in place, so a value from one call does not survive the next.
     */
    private val startDate = MutableDateTime(utcChrono)

    init {
        // The selectable background becomes the foreground drawable; onDrawForeground moves its
        // bounds over the selected cell so press feedback appears there.
        foreground = context.compatDrawable(context.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackground).resourceId)
        // Being clickable lets super.onTouchEvent consume the gesture and drive the pressed state
        // of the foreground.
        isClickable = true
        // Single taps select the date at once in onSingleTapUp for feedback, but the click
        // listener fires only in onSingleTapConfirmed, after the double-tap timeout. A double tap
        // reports to the double-click listener instead. A long press selects and then reports to
        // the long-click listener.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                selectDateAtEvent(e)?.let {
                    dateDoubleClickListener?.invoke(it)
                }

                return super.onDoubleTap(e)
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)

                selectDateAtEvent(e)?.let {
                    dateLongClickListener?.invoke(it)
                }
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                selectDateAtEvent(e)?.let {
                    dateClickListener?.invoke(it)
                }

                return super.onSingleTapConfirmed(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                selectDateAtEvent(e)
                return super.onSingleTapUp(e)
            }
        })

        // Built once from the locale at construction; a later locale change does not update the
        // labels.
        shortWeekDayLabels = TimeTreeDateUtils.getShortWeekdayLabels(localeManager.currentLocale)

    }

    /**
     * Maps the touch to a date and, when one is found, selects it, which emits a new status and
     * redraws. The date is returned for the caller's listener.
     */
    private fun selectDateAtEvent(e: MotionEvent): LocalDate? {
        val selectedDate = dateAtPoint(e.x.toInt(), e.y.toInt())
        selectedDate?.let { selectDate(it) }
        return selectedDate
    }

    /**
     * Returns null before layout gives the view a size, and for positions the range check rejects.
     */
    private fun dateAtPoint(x: Int, y: Int): LocalDate? {
        if (width > 0 && height > 0) {
            // Positions outside of the supported day range are ignored.
            val dayPosition = currentDrawInfo
                .dayPositionForCoords(x, y, width, height, currentCalendarStatus.year, currentCalendarStatus.month)
                .takeIf { it >= 0 && it < 47847 }
            if (dayPosition != null) {
                return TimeTreeDateUtils.getLocalDateByDayPosition(dayPosition)
            }
        }
        return null
    }

    /**
     * For each grouped week: works out the row's index relative to the focused window, its height
     * and top (interpolated while a style animation runs), and its vertical offset. It then
     * translates the canvas and draws, in order, the background and selection, day numbers, the
     * optional week number, event dots and overflow badges. Later steps paint over earlier ones,
     * and save/restore in try/finally keeps each row's translation from leaking into the next.
     */
    private fun drawWeeks(
        canvas: Canvas,
        daysOfWeek: List<DayOfWeek>,
        drawInfo: DrawInfo,
        monthlyInfo: MonthlyInfo,
        calendarEventsByWeek: List<CalendarEventsByWeek>
    ) {
        canvas.drawColor(drawInfo.static.backgroundColor)

        drawDayOfWeekLabels(canvas, daysOfWeek, drawInfo)

        val height = this.height

        for (calendarEventsByWeek in calendarEventsByWeek) {
            val weekIndex = calendarEventsByWeek.weekIndex
            val focusWeeksIndex = focusedWeekToRowIndex(weekIndex)
            val style = currentCalendarStatus.style
            val weekCount = (style as? CalendarStyle.Weekly)?.weekCount
            val dayHeight = drawInfo.dayHeight(height, weekCount)

            val previousDayHeight = previousDayHeight
            // When no animation runs, or on the first frame, the current height is stored as the
            // next starting point. During an animation the value moves from that stored height
            // toward the target. Example: 56 to 80 at progress 0.5 gives 68.
            val interpolatedDayHeight = when {
                heightAnimatedProgress == 1f || previousDayHeight == null -> {
                    previousDayHeightSubject.onNext(dayHeight)
                    dayHeight
                }
                else -> interpolateHeight(from = previousDayHeight, to = dayHeight)
            }

            val rowTopForWeek = rowTopForWeek(dayHeight = interpolatedDayHeight, focusWeeksIndex = focusWeeksIndex)

            // Same rule as the height, tracked per week index so each row animates from its own
            // last settled top.
            val previousRowTopForWeekMonth = previousWeekRowTops[weekIndex]
            val interpolatedRowTopForWeekMonth = when {
                heightAnimatedProgress == 1f || previousRowTopForWeekMonth == null -> {
                    previousWeekRowTops[weekIndex] = rowTopForWeek
                    rowTopForWeek
                }
                else -> interpolateHeight(from = previousRowTopForWeekMonth, to = rowTopForWeek)
            }

            // Vertical offset of the current week row.
            val weekRowOffset = weekRowOffset(drawInfo, focusWeeksIndex, interpolatedDayHeight)

            // Reset per row, because drawWeekRow and the offset below accumulate into it.
            drawInfo.currentAbsoluteOrigin.set(0f, 0f)

            val restoreCount = canvas.save()
            canvas.translate(0f, weekRowOffset)
            try {
                drawInfo.currentAbsoluteOrigin.offset(0f, weekRowOffset)
                drawWeekRow(
                    canvas,
                    drawInfo,
                    interpolatedDayHeight,
                    interpolatedRowTopForWeekMonth,
                    weekIndex
                )

                drawDayNumbers(
                    canvas,
                    daysOfWeek,
                    drawInfo,
                    interpolatedRowTopForWeekMonth,
                    monthlyInfo,
                    weekIndex
                )

                if (drawInfo.withWeekNumber) {
                    drawWeekNumber(
                        canvas,
                        drawInfo,
                        interpolatedRowTopForWeekMonth,
                        monthlyInfo,
                        weekIndex
                    )
                }

                drawDayEvents(
                    canvas,
                    daysOfWeek,
                    drawInfo,
                    interpolatedRowTopForWeekMonth,
                    calendarEventsByWeek
                )

                drawOverflowDays(canvas, drawInfo, interpolatedRowTopForWeekMonth)
            } finally {
                canvas.restoreToCount(restoreCount)
            }
        }
    }

    private fun drawDayOfWeekLabels(canvas: Canvas, daysOfWeek: List<DayOfWeek>, drawInfo: DrawInfo) {
        // Each label is centred horizontally in its column. The baseline is the middle of the
        // label band plus half the text size, for example (20 + 10) / 2 = 15.
        daysOfWeek.forEachIndexed { i, it ->
            val centerX = drawInfo.startXForDayOfWeekIndex(i, width) + drawInfo.dayWidth(width) / 2
            val centerY = (drawInfo.static.weekLabelsHeight + drawInfo.weekPaint.textSize) / 2

            drawInfo.weekPaint.color = drawInfo.static.dayOfWeekLabelColor

            canvas.drawText(
                shortWeekDayLabels.getValue(it),
                centerX,
                centerY,
                drawInfo.weekPaint
            )
        }
    }

    /**
     * Moves the shared triangle to (right, top), draws it, then moves it back. Leaving out the
     * reverse offset would shift the path further on every badge.
     */
    private fun drawEventCountBadge(canvas: Canvas, drawInfo: DrawInfo, right: Float, top: Float) {
        val staticInfo = drawInfo.static

        staticInfo.eventCountPath.offset(right, top)
        canvas.drawPath(staticInfo.eventCountPath, drawInfo.eventCountBackgroundPaint)
        staticInfo.eventCountPath.offset(-right, -top)
    }

    /**
     * Translates by the given offset and clips to the given size while [block] runs.
     */
    private inline fun Canvas.withBounds(offsetX: Float, offsetY: Float, width: Float, height: Float, crossinline block: (Canvas) -> Unit) {
        // Two save levels: the outer one undoes the translation and the inner one undoes the clip.
        // They are restored inner first, even if block throws, and inside block (0,0) is the given
        // offset.
        val restoreCount = save()
        translate(offsetX, offsetY)
        try {
            val clipRestoreCount = save()
            clipRect(0f, 0f, width, height)
            try {
                block(this)
            } finally {
                restoreToCount(clipRestoreCount)
            }
        } finally {
            this.restoreToCount(restoreCount)
        }
    }

    /**
     * Draws below the day-number box of the row. It refills the per-day index sets and clears the
     * overflow flags for this row before any dots are drawn, so drawOverflowDays only sees this
     * row's flags.
     */
    private fun drawDayEvents(
        canvas: Canvas,
        daysOfWeek: List<DayOfWeek>,
        drawInfo: DrawInfo,
        topOfWeekRow: Float,
        calendarEventsByWeek: CalendarEventsByWeek
    ) {
        val offsetY = topOfWeekRow + drawInfo.topMargin(true)
        val size = maxDrawIndexPerDay.size()
        for (i in 0 until size) {
            val key = maxDrawIndexPerDay.keyAt(i)
            val value = maxDrawIndexPerDay.valueAt(i)
            requireNotNull(maxDrawIndexPerDay[key]).addAll(resetIndices)
        }

        overflowDays.fill(false)

        val restoreCount = canvas.save()
        canvas.translate(0f, offsetY)
        try {
            for (dayOfWeek in daysOfWeek) {
                val calendarItemsPerDay = calendarEventsByWeek.calendarEventsByDay
                // The list index is the column, since buildDayEvents produces seven entries in
                // column order.
                calendarItemsPerDay?.forEachIndexed { dayEventIndex, it ->
                    drawDayEventDots(canvas, drawInfo, dayEventIndex, it)
                }
            }
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    /**
     * maxCount is how many dots fit in one seventh of the view width, using integer division.
     * Example: width 350, margin 2 and size 4 give 50 / 8 = 6. A day with more items is flagged
     * for a badge and shows only its first maxCount dots. When the width fits no dot, maxCount is
     * 0, so every non-empty day is flagged and none is drawn.
     */
    private fun drawDayEventDots(canvas: Canvas, drawInfo: DrawInfo, dayEventIndex: Int, calendarEventsByDay: CalendarEventsByDay) {
        val dotSize = drawInfo.static.dotSize
        val dotMargin = drawInfo.static.dotMargin
        val maxCount = this.width / 7 / (dotMargin * 2 + dotSize)

        if (calendarEventsByDay.calendarItems.size > maxCount) overflowDays[dayEventIndex] = true
        val takeCount = calendarEventsByDay.calendarItems.take(maxCount).count()
        calendarEventsByDay.calendarItems.take(maxCount).forEachIndexed { index, item ->
            val dayWidth =
                drawInfo.startXForDayOfWeekIndex(dayEventIndex + 1, width) - drawInfo.startXForDayOfWeekIndex(dayEventIndex, width)
            // Centres the group of dots in the cell. Example: three dots, margin 2, size 4 give (1
            // + 4) * 3 / 2 = 7 in integer math, so relative to a cell centre of 25 the dots start
            // at 18, 24 and 30.
            val startX =
                drawInfo.startXForDayOfWeekIndex(dayEventIndex, width) + dayWidth / 2 -
                    ((if (takeCount > 1) dotMargin / 2 else 0) + dotSize) * takeCount / 2 + index * (dotSize + dotMargin)

            val rect = RectF().apply {
                left = startX
                right = startX + dotSize.toFloat()
                top = drawInfo.static.dotMarginTop.toFloat()
                bottom = top + dotSize.toFloat()
            }

            drawInfo.dotPaint.color = item.calendarMonthlyEvent.color

            // Each dot is clipped to its own square before its oval is drawn, in the event's
            // colour.
            val save = canvas.save()
            canvas.clipRect(rect)
            try {
                canvas.drawOval(rect, drawInfo.dotPaint)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    /**
     * Draws a badge for each flagged column at the column's right edge and the row top, so the
     * triangle sits in the cell's top-right corner. The canvas here is still translated by the row
     * offset but not by the dot offset.
     */
    private fun drawOverflowDays(canvas: Canvas, drawInfo: DrawInfo, topOfWeekRow: Float) =
        overflowDays.forEachIndexed { i, it ->
            if (it) {
                val startX = drawInfo.startXForDayOfWeekIndex(i + 1, width)
                drawEventCountBadge(canvas, drawInfo, startX, topOfWeekRow)
            }
        }

    /**
     * Walks the shared date from the row's first grid day, one column at a time. Colour priority
     * is holiday or Sunday, then Saturday when the blue-Saturday setting is on, then the default
     * colour. In monthly style, days outside the shown month are faded unless they are today.
     * Today is drawn bold over a coloured oval, and each number is clipped to its column and
     * number box.
     */
    private fun drawDayNumbers(
        canvas: Canvas,
        daysOfWeek: List<DayOfWeek>,
        drawInfo: DrawInfo,
        topOfWeekRow: Float,
        monthlyInfo: MonthlyInfo,
        weekIndex: Int
    ) {
        val sundayIndex = daysOfWeek.indexOf(DayOfWeek.SUNDAY)
        val saturdayIndex = daysOfWeek.indexOf(DayOfWeek.SATURDAY)
        val dataOffset = weekIndexToDayOffset(weekIndex)

        val date = getDateForOffset(monthlyInfo, dataOffset)

        val textHalfWidth = drawInfo.dayWidth(width) / 2
        val baseline = drawInfo.topMargin() + topOfWeekRow
        val maxTextHeight = drawInfo.dayOfMonthHeight

        var textXOffset: Float

        daysOfWeek.forEachIndexed { index, _ ->
            val text = date.dayOfMonth.toString()
            textXOffset = drawInfo.startXForDayOfWeekIndex(index, width)

            canvas.withBounds(
                textXOffset,
                baseline,
                drawInfo.dayWidth(width),
                maxTextHeight
            ) {
                val centerX = textHalfWidth
                val centerY = drawInfo.centeredTextY(text, maxTextHeight, drawInfo.dayOfMonthPaint)
                val isHoliday = drawInfo.isHoliday(date)

                // Draw out of current month day with alpha
                val alpha = if (!currentCalendarStatus.style.isWeeklyStyle && date.monthOfYear != monthlyInfo.month) {
                    128
                } else {
                    255
                }
                drawInfo.dayOfMonthPaint.alpha = alpha

                // Today's position is compared in grid-index units. Example: row 2, column 3 gives
                // 17.
                val todayPosition = dataOffset + index
                val isToday = monthlyInfo.todayPosition == todayPosition

                val dayOfMonthTypeface = if (isToday) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                drawInfo.dayOfMonthPaint.setTypeface(dayOfMonthTypeface)

                drawInfo.dayOfMonthPaint.color = if (isHoliday || index == sundayIndex) {
                    drawInfo.static.dayOfMonthHolidayColor
                } else if (drawInfo.isSaturdayBlue && index == saturdayIndex) {
                    drawInfo.static.dayOfMonthSaturdayColor
                } else {
                    drawInfo.static.dayOfMonthDefaultColor
                }

                if (!isToday && monthlyInfo.month != date.monthOfYear && !currentCalendarStatus.style.isWeeklyStyle) {
                    drawInfo.dayOfMonthPaint.color = drawInfo.dayOfMonthPaint.color.withAlpha(drawInfo.static.outOfCurrentMonthDayAlpha)
                }

                if (isToday) {
                    val today = drawInfo.static
                    val offset = today.todayOvalBackgroundSize * 0.5f
                    // Inside withBounds the clip is the cell's number box in local coordinates, so
                    // its centre is the cell centre. Example: a 50 by 18 box with an 18 px oval
                    // gives an oval from x 16 to 34 and y 0 to 18.
                    val centerX = canvas.clipBounds.exactCenterX()
                    val centerY = canvas.clipBounds.exactCenterY()
                    val left = centerX - offset
                    val top = centerY - offset
                    val right = centerX + offset
                    val bottom = centerY + offset

                    if (isHoliday || index == sundayIndex) {
                        drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundHolidayColor
                        drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextHolidayColor
                    } else if (drawInfo.isSaturdayBlue && index == saturdayIndex) {
                        drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundSaturdayColor
                        drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextSaturdayColor
                    } else {
                        drawInfo.backgroundPaint.color = drawInfo.static.dayOfMonthTodayBackgroundDefaultColor
                        drawInfo.dayOfMonthPaint.color = drawInfo.static.dayOfMonthTodayTextDefaultColor
                    }

                    canvas.drawOval(left, top, right, bottom, drawInfo.backgroundPaint)
                }

                canvas.drawText(text, centerX, centerY, drawInfo.dayOfMonthPaint)
            }

            // Advances the shared date for the next column; the drawing block above must read date
            // before this line runs.
            date.addDays(1)
        }
    }

    private fun drawWeekNumber(canvas: Canvas, drawInfo: DrawInfo, topOfWeekRow: Float, monthlyInfo: MonthlyInfo, weekIndex: Int) {
        // Rows outside the focused range fade during a weekly/monthly switch. Toward monthly the
        // alpha rises as 255 * progress, and toward weekly it falls as 255 * (1 - progress).
        // Example: progress 0.25 gives 64 or 191. All other rows use full alpha.
        var alpha = Color.alpha(Color.WHITE)
        if (focusedWeekIndexInMonthRange != NO_WEEK_RANGE && weekIndex !in focusedWeekIndexInMonthRange) {
            when {
                currentCalendarStatus.isWeeklyMonthlySwitch && !currentCalendarStatus.style.isWeeklyStyle ->
                    alpha = (Color.alpha(Color.WHITE) * heightAnimatedProgress).roundToInt()
                currentCalendarStatus.isWeeklyMonthlySwitch && currentCalendarStatus.style.isWeeklyStyle ->
                    alpha = (Color.alpha(Color.WHITE) - Color.alpha(Color.WHITE) * heightAnimatedProgress).roundToInt()
            }
        }
        // Row that contains today, by integer division of today's grid index.
        val todayWeekIndex = dayIndexToWeekIndex(monthlyInfo.todayPosition)

        val restoreCount = canvas.save()
        canvas.translate(0f, topOfWeekRow)
        try {
            drawInfo.weekNumPaint.color = drawInfo.static.weekNumDefaultColor
            drawInfo.weekNumPaint.alpha = alpha

            if (todayWeekIndex == weekIndex) {
                drawInfo.weekNumPaint.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                drawInfo.weekNumPaint.setTypeface(Typeface.DEFAULT)
            }

            // Takes the fourth day of the row and shows its Joda ISO weekOfWeekyear.
            val day = getDateForOffset(monthlyInfo, weekIndexToDayOffset(weekIndex) + 3)
            val dayText = day.weekOfWeekyear.toString()

            // Centred in the week-number column, with the baseline half a text size below the row
            // top.
            val centerX = drawInfo.weekNumWidth / 2f
            val centerY = drawInfo.weekNumPaint.textSize / 2f
            canvas.drawText(dayText, centerX, centerY, drawInfo.weekNumPaint)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    /**
     * Clips to the area right of the week-number column for one row height. The origin is advanced
     * before drawSelectedDay runs, because that method snapshots it for onDrawForeground.
     */
    private fun drawWeekRow(canvas: Canvas, drawInfo: DrawInfo, dayHeight: Float, topOfWeekRow: Float, weekIndex: Int) {
        val textXOffset = drawInfo.startXForDayOfWeekIndex(0, width)
        canvas.withBounds(
            textXOffset,
            topOfWeekRow,
            width = (canvas.width - textXOffset),
            height = dayHeight
        ) {
            drawInfo.currentAbsoluteOrigin.offset(textXOffset, topOfWeekRow)
            fillWeekBackground(canvas, drawInfo)
            drawSelectedDay(canvas, drawInfo, weekIndex)
        }
    }

    /**
     * The row covers the day positions from its start up to the next row's start, excluding the
     * latter. Example: a row starting at 1000 with position 1003 selected highlights column 3. Its
     * left edge leaves out the week-number offset because the canvas is already translated past
     * that column.
     */
    private fun drawSelectedDay(canvas: Canvas, drawInfo: DrawInfo, weekIndex: Int) {
        val selectedPosition = currentCalendarStatus.selectedPosition

        val weekStartDayPosition = drawInfo.getWeekStartDayPosition(
            currentCalendarStatus.year,
            currentCalendarStatus.month,
            weekIndex
        )
        val weekEndDayPosition = drawInfo.getWeekStartDayPosition(
            currentCalendarStatus.year,
            currentCalendarStatus.month,
            weekIndex + 1
        )

        if (weekStartDayPosition <= selectedPosition && selectedPosition < weekEndDayPosition) {
            val dayHighlightOffset = selectedPosition - weekStartDayPosition
            drawInfo.backgroundPaint.color = drawInfo.static.selectDayColor
            drawInfo.selectRect.set(canvas.clipBounds)
            drawInfo.selectRect.left = drawInfo.startXForDayIndex(dayHighlightOffset, width, false)
            drawInfo.selectRect.right = drawInfo.selectRect.left + drawInfo.dayWidth(width)
            drawInfo.foregroundAbsoluteOrigin.set(drawInfo.currentAbsoluteOrigin.x, drawInfo.currentAbsoluteOrigin.y)
            canvas.drawRoundRect(
                drawInfo.selectRect,
                drawInfo.static.borderSelectRoundRect,
                drawInfo.static.borderSelectRoundRect,
                drawInfo.backgroundPaint
            )
        }
    }

    private fun fillWeekBackground(canvas: Canvas, drawInfo: DrawInfo) {
        drawInfo.backgroundPaint.color = drawInfo.static.backgroundColor
        // The clip bounds are the row's local box, so the fill covers exactly this row.
        drawInfo.weekRect.set(canvas.clipBounds)
        canvas.drawRect(drawInfo.weekRect, drawInfo.backgroundPaint)
    }

    /**
     * Lists, for each of the row's seven grid indices, the events whose inclusive start-to-end
     * position range contains that day. Example: startPosition 5000 and row 1 cover days 5007 to
     * 5013, so an event from 5006 to 5008 appears at 5007 and 5008. A negative row gives negative
     * grid indices.
     */
    private fun buildDayEvents(
        events: List<CalendarMonthlyEvent>,
        weekNum: Int,
        monthlyInfo: MonthlyInfo
    ): List<CalendarEventsByDay> {
        val result = mutableListOf<CalendarEventsByDay>()
        (weekNum * 7 until weekNum * 7 + 7).forEach { dayOfWeekIndex ->
            val day = dayOfWeekIndex + monthlyInfo.startPosition
            val calendarItems = events
                .filter {
                    (day <= it.endPosition && it.startPosition <= day)
                }
                .map { CalendarItem(0, 0, it) }
            result.add(CalendarEventsByDay(dayOfWeekIndex, calendarItems))
        }

        return result
    }

    /**
     * Builds one entry per row, from -offset to weekCount + offset - 1, where offset is one less
     * than the Weekly style's weekCount, or 0 otherwise. Example: 42 days in monthly style give
     * rows 0 to 5, and a two-week Weekly style gives rows -1 to 6, so rows just outside the month
     * also have data.
     */
    private fun buildWeekEvents(events: List<CalendarMonthlyEvent>, monthlyInfo: MonthlyInfo): List<CalendarEventsByWeek> {
        val result = mutableListOf<CalendarEventsByWeek>()
        val weekCount = monthlyInfo.dayCount / 7
        val weekly = (currentCalendarStatus.style as? CalendarStyle.Weekly)?.weekCount ?: 1
        val offset = weekly - 1
        (-offset until weekCount + offset).forEach { index ->
            val weekBaseStart = monthlyInfo.startPosition + index * 7
            // The range is inclusive at both ends, so it spans weekBaseStart through weekBaseStart
            // + 6.
            val monthlyRange = weekBaseStart until (weekBaseStart + 7)
            // An event belongs to the row if it starts in the row, ends in the row, or starts
            // before it and ends after it.
            val instances = events.filter { instance ->
                val weekInstance = when {
                    monthlyRange.first <= instance.startPosition && instance.startPosition <= monthlyRange.last -> {
                        instance
                    }
                    monthlyRange.first <= instance.endPosition && instance.endPosition <= monthlyRange.last -> {
                        instance
                    }
                    instance.startPosition < monthlyRange.first && monthlyRange.last < instance.endPosition -> {
                        instance
                    }
                    else -> {
                        null
                    }
                }
                weekInstance != null
            }

            // Example: a row starting at 5007 with an event from 5005 to 5009 gives columns 0 to
            // 2. An event from 5009 to 5020 gives 2 to min(6, 13) = 6.
            val calendarItems = instances.map { calendarMonthlyEvent ->
                val startDayOfWeekIndex = max(0, calendarMonthlyEvent.startPosition - weekBaseStart)
                val endDayOfWeekIndex = min(
                    6,
                    calendarMonthlyEvent.endPosition - max(calendarMonthlyEvent.startPosition, weekBaseStart) + startDayOfWeekIndex
                )
                CalendarItem(startDayOfWeekIndex, endDayOfWeekIndex, calendarMonthlyEvent)
            }
            val calendarItemsPerDay = buildDayEvents(events, index, monthlyInfo)
            result.add(CalendarEventsByWeek(index, calendarItems, calendarItemsPerDay))
        }
        return result
    }

    private fun focusWeekRange(style: CalendarStyle, weekPosition: Int): IntRange {
        // Uses the first Weekly style among the target and the current style. When switching from
        // weekly to monthly, the old weekly style still supplies the range; if neither is Weekly,
        // every row of the month is focused.
        val weeklyStyle = listOf(style, currentCalendarStatus.style).filterIsInstance<CalendarStyle.Weekly>().firstOrNull()
        val focusWeekIndexInMonthRange = weeklyStyle?.let { weeklyStyle ->
            weeklyStyle.getFocusWeekIndexInMonthRange(
                currentCalendarStatus.monthlyInfo,
                dateTimeZoneProvider.get(),
                currentCalendarStatus.firstDayOfWeekSetting,
                weekPosition
            )
        }
        return focusWeekIndexInMonthRange ?: 0 until currentDrawInfo.numWeeksInMonth
    }

    /**
     * Returns interpolated value for height between [from] and [to].
     */
    private fun interpolateHeight(from: Float, to: Float): Float =
        GeometryUtils.lerp(from, to, heightAnimatedProgress)

    /**
     * In Weekly style, a row at or before the window's first row is shifted by its index times the
     * row height, where a negative index moves it up. A row inside the window is not shifted, and
     * a row past it is shifted by (month rows - index) rows. Example: 5 month rows, index 3
     * outside a two-row window and 80 px rows give 160. The label band height is then added;
     * monthly style uses only the label band.
     */
    private fun weekRowOffset(drawInfo: DrawInfo, focusWeeksIndex: Int, dayHeight: Float): Float {
        val style = currentCalendarStatus.style
        return if (style is CalendarStyle.Weekly) {
            val weekRange = (0 until style.weekCount)
            val offset =
                if (focusWeeksIndex <= weekRange.first) {
                    focusWeeksIndex * dayHeight
                } else if (focusWeeksIndex in weekRange) {
                    0f
                } else {
                    (drawInfo.numWeeksInMonth - focusWeeksIndex) * dayHeight
                }
            // Add the day-of-week label height
            (offset + drawInfo.static.weekLabelsHeight)
        } else {
            drawInfo.static.weekLabelsHeight
                .toFloat()
        }
    }

    /**
     * Top of a row relative to the row offset; negative indexes give negative tops.
     */
    private fun rowTopForWeek(dayHeight: Float, focusWeeksIndex: Int): Float = dayHeight * focusWeeksIndex

    /**
     * In Weekly style, converts a row of the month grid into a row of the visible window: the
     * grid's first week position plus weekIndex, minus the window's first week position. Example:
     * 100 + 3 - 102 gives 1. Other styles keep the month row.
     */
    private fun focusedWeekToRowIndex(weekIndex: Int): Int {
        val style = currentCalendarStatus.style
        return if (style is CalendarStyle.Weekly) {
            val weekRange = style.getFocusedWeekPositionRange(
                currentCalendarStatus.weekPosition,
                dateTimeZoneProvider.get(),
                userSettingManager.getFirstDayOfWeek()
            )
            val weekPosition = TimeTreeDateUtils.getWeekPosition(
                currentCalendarStatus.monthlyInfo.getDate(0),
                userSettingManager.getFirstDayOfWeek()
            )
            weekPosition + weekIndex - weekRange.first
        } else {
            weekIndex
        }
    }

    /**
     * Returns the shared startDate, set to the grid's first day plus offset days.
     */
    private fun getDateForOffset(monthlyInfo: MonthlyInfo, offset: Int): MutableDateTime {
        return setDateWithOffset(monthlyInfo.getDate(0), offset, startDate)
    }

    /**
     * Resets the chronology to UTC and the time to midnight before adding days. Example: a grid
     * starting 29 January with offset 3 gives 1 February.
     */
    private fun setDateWithOffset(date: LocalDate, offset: Int, out: MutableDateTime): MutableDateTime {
        out.setChronology(utcChrono)
        out.setDateTime(date.year, date.monthOfYear, date.dayOfMonth, 0, 0, 0, 0)
        out.addDays(offset)
        return out
    }

    /**
     * Does nothing when the style is unchanged. For a Weekly target, weekPosition is the current
     * week offset plus viewPosition pages of weekCount weeks, for example 2500 + (-1 * 2) = 2498;
     * other styles use -1. The focus range is computed before the new status is emitted, so
     * focusWeekRange still sees the old style as current.
     */
    private fun animateToStyle(targetCalendarStyle: CalendarStyle, viewPosition: Int) {
        if (targetCalendarStyle == currentCalendarStatus.style) {
            return
        }

        val weekPosition = if (targetCalendarStyle is CalendarStyle.Weekly) {
            val currentWeekPosition = targetCalendarStyle.getCurrentWeekOffset(
                dateTimeZoneProvider.get(),
                userSettingManager.getFirstDayOfWeek()
            )
            currentWeekPosition + viewPosition * targetCalendarStyle.weekCount
        } else {
            -1
        }

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    focusedWeekIndexInMonthRange = focusWeekRange(targetCalendarStyle, weekPosition)

                    heightAnimatedProgress = 0f

                    // Marks the switch as weekly/monthly when either side is a weekly style;
                    // drawWeekNumber fades rows only in that case.
                    val weekMonthlySwitch = currentCalendarStatus.style.isWeeklyStyle || targetCalendarStyle.isWeeklyStyle

                    calendarStatusSubject.onNext(
                        currentCalendarStatus.copy(
                            style = targetCalendarStyle,
                            isWeeklyMonthlySwitch = weekMonthlySwitch,
                            weekPosition = weekPosition,
                            fetchHolidays = false
                        )
                    )
                }

                override fun onAnimationEnd(animation: Animator) {
                    invalidate()
                    requestLayout()
                }
            })
            // Every frame stores the progress and requests both a redraw and a layout pass, so
            // onMeasure can interpolate the height.
            addUpdateListener { animation ->
                heightAnimatedProgress = animation.animatedValue as Float
                invalidate()
                requestLayout()
            }
            interpolator = SmoothInterpolator()
            duration = 200
        }

        animator.start()
    }

    /**
     * The target height depends on the style. During an animation the height moves from the
     * current height toward it by the progress, for example 300 to 500 at 0.5 gives 400; at
     * progress 1 it is exactly the target. The width is taken from the spec size, whatever its
     * mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val resources = resources

        val height = if (currentCalendarStatus.style is CalendarStyle.Weekly) {
            resources.getDimensionPixelSize(AppDimen.event_reorder_weekly_height)
        } else {
            resources.getDimensionPixelSize(AppDimen.event_reorder_monthly_height)
        }

        val interpolatedHeight = interpolateHeight(from = this.height.toFloat(), to = height.toFloat())

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), interpolatedHeight.toInt())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each status is paired with a holiday set and turned into a new DrawInfo. concatMapSingle
        // waits for each fetch before handling the next status, so DrawInfos arrive in status
        // order. The BehaviorSubject replays its latest value on subscribe, so attaching builds
        // one at once. No error handler is given, so an error from a fetch ends this subscription
        // and goes to RxJava's global error handler.
        with(calendarStatusSubject) {
            subscribeOn(Schedulers.io())
                .concatMapSingle { calendarStatus ->
                    fetchHolidaysFor(calendarStatus).map { Pair(calendarStatus, it) }
                }
                .subscribe { result ->
                    drawInfoSubject.onNext(
                        DrawInfo(
                            context,
                            result.first,
                            result.second,
                            userSettingManager.getUserSetting()
                        )
                    )
                }
                .addTo(disposables)
        }

        // Both subjects must have emitted before combineLatest produces anything; their defaults
        // guarantee it does at once.
        with(calendarEvents) {
            // Events are regrouped by week whenever the list or the calendar status changes.
            Observable.combineLatest(this, calendarStatusSubject) { events, status -> Pair(events, status) }
                .subscribeOn(Schedulers.computation())
                .map {
                    buildWeekEvents(it.first, it.second.monthlyInfo)
                }
                .subscribe {
                    weeklyEvents.onNext(it)
                }
                .addTo(disposables)
        }

        with(calendarStatusSubject) {
            // Draw info and grouped events are combined and debounced by 20 ms, so bursts of
            // updates cause a single invalidate.
            Observable.combineLatest(drawInfoSubject, weeklyEvents) { _, _ -> Unit }
                .debounce(20, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe { invalidate() }
                .addTo(disposables)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear disposes the subscriptions but lets the container accept new ones, so a later
        // attach can subscribe again.
        disposables.clear()
    }

    private fun fetchHolidaysFor(calendarStatus: CalendarStatus): Single<Set<ReadableDateTime>> {
        // Reuses the holidays already held unless the status asks for a fetch or none have been
        // loaded yet. The fetch covers grid index 0 to grid index dayCount.
        val holidays = currentDrawInfo.holidays
        return if (!calendarStatus.fetchHolidays && holidays != null) {
            Single.just(holidays)
        } else {
            fetchHolidays.fetchHolidays(calendarStatus.monthlyInfo.getDate(0), calendarStatus.monthlyInfo.getDate(calendarStatus.monthlyInfo.dayCount))
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing until layout has given the view a size; the geometry helpers divide by the
        // view's dimensions.
        if (this.width <= 0 || this.height <= 0) {
            return
        }
        // Column order follows the user's first day of week, read on each draw.
        val daysOfWeek = TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek(userSettingManager.getFirstDayOfWeek())

        val drawInfo = currentDrawInfo
        val monthlyInfo = currentCalendarStatus.monthlyInfo
        val weeklyEvents = requireNotNull(weeklyEvents.value)

        drawWeeks(canvas, daysOfWeek, drawInfo, monthlyInfo, weeklyEvents)
    }

    /**
     * With no selection, super is not called and no foreground is drawn. Otherwise the canvas
     * moves to the origin stored by drawSelectedDay and the foreground bounds are set to the
     * selected cell, rounded outward: left 100.4 and right 150.6 become 100 and 151.
     */
    override fun onDrawForeground(canvas: Canvas) {
        if (currentCalendarStatus.selectedPosition < 0) {
            return
        }
        val origin = currentDrawInfo.foregroundAbsoluteOrigin
        val x = origin.x
        val y = origin.y
        val restoreCount = canvas.save()
        canvas.translate(x, y)
        try {
            val bounds = foreground.bounds

            val rect = currentDrawInfo.selectRect
            val sRect = Rect()
            rect.roundOut(sRect)

            bounds.set(sRect)

            super.onDrawForeground(canvas)
        } finally {
            canvas.restoreToCount(restoreCount)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event. The return value comes from super, which handles the
        // event because the view is clickable, and also drives the pressed state.
        gestureDetector.onTouchEvent(event)

        return super.onTouchEvent(event)
    }

    /**
     * Only a change of year or month emits a status; it clears the selection and forces a holiday
     * fetch for the new grid.
     */
    fun setDate(year: Int, month: Int) {
        currentCalendarStatus
            .takeIf { it.year != year || it.month != month }
            ?.let {
                calendarStatusSubject.onNext(
                    it.copy(
                        year = year,
                        month = month,
                        selectedPosition = -1,
                        fetchHolidays = true
                    )
                )
            }
    }

    /**
     * Replaces the whole event list. While the view is attached, the pipeline regroups it by week
     * and redraws.
     */
    fun setInstances(calendarEvents: List<CalendarMonthlyEvent>) {
        this.calendarEvents.onNext(calendarEvents)
    }

    /**
     * Converts the date to a day position and emits only if it differs from the current selection,
     * so a repeated date also drops the fetchHolidays request.
     */
    @JvmOverloads
    fun selectDate(date: LocalDate, fetchHolidays: Boolean = false) {
        val selectedPosition = TimeTreeDateUtils.getDatePosition(date)
        if (currentCalendarStatus.selectedPosition == selectedPosition) {
            return
        }
        val state = currentCalendarStatus.copy(
            selectedPosition = selectedPosition,
            fetchHolidays = fetchHolidays
        )
        calendarStatusSubject.onNext(state)
    }

    /**
     * Once the view is visible again after being hidden, the status is re-emitted with the current
     * first-day-of-week setting and no holiday fetch. That rebuilds DrawInfo, which reads the user
     * settings again.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE && shouldRedrawWhenVisibilityRestored) {
            shouldRedrawWhenVisibilityRestored = false
            calendarStatusSubject.onNext(
                currentCalendarStatus.copy(
                    firstDayOfWeekSetting = userSettingManager.getFirstDayOfWeek(),
                    fetchHolidays = false
                )
            )
        } else if (visibility != View.VISIBLE) {
            shouldRedrawWhenVisibilityRestored = true
        }
    }

    /**
     * Does nothing if the style is unchanged; otherwise it animates, using viewPosition to choose
     * which weeks the window shows.
     */
    fun toWeekly(viewPosition: Int, newStyle: CalendarStyle) {
        if (currentCalendarStatus.style == newStyle) {
            return
        }
        animateToStyle(newStyle, viewPosition)
    }

    /**
     * When leaving a weekly style, the given date is selected before the animation starts.
     */
    fun toMonthly(date: LocalDate, newStyle: CalendarStyle) {
        if (currentCalendarStatus.style == newStyle) {
            return
        }
        if (currentCalendarStatus.style.isWeeklyStyle) {
            selectDate(date)
        }
        animateToStyle(newStyle, -1)
    }

    /**
     * Sets style, month and weekly window at once, with no animation; heightAnimatedProgress is
     * left unchanged. The focus range is set after the status is emitted, so the new style is
     * already current. A null or empty event list keeps the events already held.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun init(
        style: CalendarStyle,
        year: Int,
        month: Int,
        viewPosition: Int,
        selectedDate: LocalDate,
        calendarEvents: List<CalendarMonthlyEvent>? = null
    ) {
        // Same week-position rule as animateToStyle: the current week offset plus viewPosition
        // pages of weekCount weeks, or -1 for non-weekly styles.
        val weekPosition = if (style is CalendarStyle.Weekly) {
            val calendarViewPosition = style.getCurrentWeekOffset(
                dateTimeZoneProvider.get(),
                userSettingManager.getFirstDayOfWeek()
            )
            calendarViewPosition + viewPosition * style.weekCount
        } else {
            -1
        }
        calendarStatusSubject.onNext(
            currentCalendarStatus.copy(
                style = style,
                year = year,
                month = month,
                weekPosition = weekPosition,
                fetchHolidays = true
            )
        )

        focusedWeekIndexInMonthRange = focusWeekRange(style, weekPosition)

        if (!calendarEvents.isNullOrEmpty()) {
            this.calendarEvents.onNext(calendarEvents)
        }

        // The status above already forces a holiday fetch. This forces another, except when the
        // date is already selected, because selectDate then returns early.
        selectDate(selectedDate, fetchHolidays = true)
    }
}
