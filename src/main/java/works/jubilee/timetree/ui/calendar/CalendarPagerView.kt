/*
 * Draws a month grid, or one expanded week of it, straight onto a Canvas: weekday labels, day
 * numbers, optional week numbers and lunar or rokuyo text, event bars packed into rows, and marks
 * for days whose events do not fit. The state lives in BehaviorSubjects. Each CalendarStatus
 * triggers a holiday load that produces a new DrawInfo, and together with the event list it also
 * triggers a rebuild of the per-week rows; either result schedules a debounced invalidate. onDraw
 * then reads the latest values of these subjects directly. The float weeklyHeightChangeRate, from
 * 0 for monthly to 1 for weekly, animates between the styles by growing the focused week and
 * shifting the others. Touch and drag coordinates are mapped back to grid day indices for clicks
 * and drop targets, and init must be called to set the month, style and click listeners.
 */
package works.jubilee.timetree.ui.calendar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import interpolator.EaseInterpolator
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.NavigableSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.ReadableDateTime
import org.joda.time.chrono.ISOChronology
import works.jubilee.timetree.AttrResources
import app.res.ColorResources
import app.ui.dimen.Dimens
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.constant.CalendarConstants.MonthlyInfo
import works.jubilee.timetree.core.res.compatDrawable
import designsystem.obtainThemeColor
import designsystem.resolveAttribute
import works.jubilee.timetree.repository.calendar.CalendarEvent
import works.jubilee.timetree.ui.calendarmonthly.CalendarDropTarget
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateFormatUtils
import works.jubilee.timetree.util.DateTimeFormatter
import works.jubilee.timetree.util.RxSchedulers

@SuppressLint("NewApi")
class CalendarPagerView : Hilt_CalendarPagerView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Called by the click listener that init installs, only when the last touch point maps to a
     * date; that date has already been selected when the callback runs.
     */
    var dateClickListener: ((date: LocalDate) -> Unit)? = null
    /**
     * Same as dateClickListener but for long presses, which are always reported as consumed.
     */
    var dateLongClickListener: ((date: LocalDate) -> Unit)? = null

    @Inject
    lateinit var memorialdayRepository: MemorialdayRepository

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var appManager: AppManager

    /**
     * Size from the most recent height measure spec; onMeasure interpolates between it and the
     * default weekly height.
     */
    private var maxHeight = 0
    /**
     * Set whenever the view stops being visible, so the next time it becomes visible the status is
     * published again with a freshly read first-day-of-week setting.
     */
    private var shouldRedrawWhenVisibilityRestored: Boolean = false

    /**
     * Holds what the view shows: style, month, focused week position, selection and drop
     * highlight. Every onNext feeds the holiday load, the row rebuild and, through both, a redraw.
     * Until init runs, year and month are 0.
     */
    private val calendarStatusSubject: BehaviorSubject<CalendarStatus> =
        BehaviorSubject.createDefault(
            CalendarStatus(
                style = CalendarStyle.MONTHLY,
                firstDayOfWeekSetting = appManager.firstDayOfWeekSetting
            )
        )
    /**
     * Paints, geometry helpers and holidays for the latest status that has finished loading
     * holidays. A new instance replaces the old one for each status; the default has no holiday
     * set yet.
     */
    private val drawInfoSubject: BehaviorSubject<DrawInfo> = BehaviorSubject.createDefault(
        DrawInfo(
            context = context,
            calendarStatus = currentCalendarStatus,
            appManager = appManager
        )
    )
    /**
     * Events for the displayed grid, pushed by init or setInstances.
     */
    private val calendarEvents: BehaviorSubject<List<CalendarEvent>> = BehaviorSubject.createDefault(listOf())
    /**
     * calendarEvents split into one entry per grid week, rebuilt on the computation scheduler
     * whenever the events or the status change.
     */
    private val weeklyEvents: BehaviorSubject<List<CalendarEventsByWeek>> = BehaviorSubject.createDefault(listOf())
    /**
     * Position of the last down, move or up event in view coordinates, read by the click handlers
     * because click listeners receive no coordinates.
     */
    private val touch: Point = Point()
    /**
     * 0 means fully monthly and 1 fully weekly; animateToStyle sets values in between. It scales
     * the focused week's height, the vertical offset of the other weeks and the measured view
     * height.
     */
    private var weeklyHeightChangeRate: Float = if (currentCalendarStatus.isWeekly) 1F else 0F
    /**
     * Grid week that expands in weekly style, or NO_WEEK (-1) when no week is focused.
     */
    private var focusedWeekIndex: Int = -1

    /**
     * These read the subjects' latest values; createDefault gives each subject a value from the
     * start, so requireNotNull can only fail if a subject has terminated.
     */
    private val currentCalendarStatus: CalendarStatus get() = requireNotNull(calendarStatusSubject.value)
    private val currentDrawInfo: DrawInfo get() = requireNotNull(drawInfoSubject.value)

    private val disposables = CompositeDisposable()

    init {
        // The ripple-style foreground is moved to the selected day in onDrawForeground, so press
        // feedback appears over that cell rather than the whole view.
        foreground = context.compatDrawable(context.resolveAttribute(AttrResources.selectableItemBackground).resourceId)
        // Without this, the click and long-click listeners set in init would not receive events.
        isClickable = true
    }

    /**
     * Reused output buffer for getLocationOnScreen in resolveDropTarget.
     */
    private val viewLocation: IntArray = IntArray(2)
    /**
     * Read only through weekDayLabel, which uses indices 1 to 7.
     */
    private val shortWeekDayLabels = DateFormatUtils.getShortWeekdayLabels(localeManager.currentLocale)
    private val lunarUtils = DateTimeFormatter.getInstance()
    /**
     * Filled by getLunarDate for each drawn day and reused for the next one.
     */
    private val lunarDate = IntArray(3)

    /**
     * A 12-character buffer handed to the lunar formatter for every day, so no new builder is made
     * per day.
     */
    private val lunarStringBuilder = StringBuilder().also {
        it.ensureCapacity(12)
        it.setLength(12)
    }
    /**
     * UTC date holder reused for every drawn day; the time stays at midnight and only setDate
     * changes it.
     */
    private val lunarDateTime = MutableDateTime(DateTimeZone.UTC).also { it.setTime(0, 0, 0, 0) }
    /**
     * Reused by joinOptionText for each day's option text.
     */
    private val optionString = StringBuilder(40)

    /**
     * Put between the lunar text and the rokuyo text only when both are enabled; drawOptions
     * reserves its measured width when it shortens the text.
     */
    internal val lunarRokuyoSeparator: String = ", "

    // Free event row indices for each day of the week, refilled for every week row.
    private val maxDrawIndexPerDay: SparseArrayCompat<NavigableSet<Int>> =
        SparseArrayCompat<NavigableSet<Int>>().also {
            // Keys 0 to 6 are the columns of a week row. drawWeekEvents refills every set with
            // resetIndices and then removes each row an event takes from every day that event
            // spans.
            repeat(7) { p ->
                it.put(p, sortedSetOf())
            }
        }

    /**
     * Candidate event rows 0 to 99; availableRowIndex then limits them to the rows that fit in the
     * cell height.
     */
    private val resetIndices: IntRange = 0 until 100

    /**
     * Set in drawWeekEvents for a column when an event starting there finds no free row, and read
     * by drawOverflowMarks right after, for the same week.
     */
    private val overflowDays = BooleanArray(7)

    /**
     * Reused by drawMonthlyEvent for each bar.
     */
    private val monthlyEventRect: RectF = RectF()
    /**
     * Reused by drawRepetitionCorner for the corner square.
     */
    private val cornerRect: RectF = RectF()
    /**
     * ISO chronology in UTC, so grid dates and holiday dates are built the same way and compare
     * equal.
     */
    private val utcChrono = ISOChronology.getInstance(DateTimeZone.UTC)
    /**
     * dateTimeAt writes into this object and returns it, so each result is shared and only valid
     * until the next dateTimeAt call.
     */
    private val startDate = MutableDateTime(utcChrono)

    /**
     * Subscriptions are made on attach; because the subjects replay their latest values, attaching
     * again rebuilds the rows and redraws at once.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // concatMapSingle handles statuses one at a time and in order, so a slow holiday load for
        // an older status can never overwrite the DrawInfo of a newer one.
        calendarStatusSubject
            .subscribeOn(Schedulers.io())
            .concatMapSingle { calendarStatus ->
                loadHolidays(calendarStatus).map { Pair(calendarStatus, it) }
            }
            .subscribe { (calendarStatus, holidays) ->
                drawInfoSubject.onNext(
                    DrawInfo(
                        context = context,
                        calendarStatus = calendarStatus,
                        holidays = holidays,
                        appManager = appManager
                    )
                )
            }
            .addTo(disposables)
        // Rows are rebuilt whenever the event list or the calendar status changes.
        Observable.combineLatest(
            calendarEvents,
            calendarStatusSubject,
            BiFunction<List<CalendarEvent>, CalendarStatus, Pair<List<CalendarEvent>, CalendarStatus>> { instances, status ->
                Pair(instances, status)
            }
        )
            .subscribeOn(Schedulers.computation())
            .map { (instances, status) -> instances.buildWeeklyEvents(status.monthlyInfo) }
            .subscribe { events ->
                weeklyEvents.onNext(events)
            }
            .addTo(disposables)

        // Either new draw info or new rows triggers a redraw. The 20 ms debounce folds bursts,
        // such as a status and its rows arriving together, into one invalidate.
        Observable.combineLatest(
            drawInfoSubject,
            weeklyEvents,
            BiFunction<DrawInfo, List<CalendarEventsByWeek>, Unit> { _, _ -> }
        )
            .debounce(20L, TimeUnit.MILLISECONDS)
            .compose(RxSchedulers.applyObservableSchedulers())
            .subscribe {
                // Only redraws; height changes for a style switch rely on the requestLayout calls
                // in animateToStyle.
                invalidate()
            }
            .addTo(disposables)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes all three subscriptions but leaves the container usable, so a later
        // attach can add new ones.
        disposables.clear()
    }

    override fun onDraw(canvas: Canvas?) {
        // dayWidth and dayHeight divide the view size into cells, so nothing is drawn before the
        // view has a size.
        if (canvas == null || width <= 0 || height <= 0) {
            return
        }

        // DrawInfo and the rows are produced asynchronously from the status, so for a short time
        // they can belong to an older status than currentCalendarStatus.
        val drawInfo = currentDrawInfo
        // The month layout comes from the current status, not from the status stored in drawInfo.
        val monthlyInfo = currentCalendarStatus.monthlyInfo
        val eventsByWeek = requireNotNull(weeklyEvents.value)

        drawWeeks(canvas, drawInfo, monthlyInfo, eventsByWeek)
    }

    /**
     * Draws the foreground only while a day is selected. It is moved by the absolute origin that
     * drawSelectedDay recorded, and its bounds are set to selectRect, which is in cell
     * coordinates.
     */
    override fun onDrawForeground(canvas: Canvas?) {
        if (currentCalendarStatus.selectedIndex < 0 || canvas == null) {
            return
        }
        val currentOrigin = currentDrawInfo.foregroundAbsoluteOrigin
        val offsetX = currentOrigin.x
        val offsetY = currentOrigin.y
        val checkpoint = canvas.save()
        canvas.translate(offsetX, offsetY)
        try {
            val foregroundRect = foreground.bounds
            val selectRect = currentDrawInfo.selectRect
            // Writes into the Rect returned by foreground.bounds rather than calling setBounds;
            // roundOut grows the float rect to whole pixels so the whole selection is covered.
            foregroundRect.set(Rect().also { selectRect.roundOut(it) })
            super.onDrawForeground(canvas)
        } finally {
            // The translate is undone even if the foreground drawing throws.
            canvas.restoreToCount(checkpoint)
        }
    }

    /**
     * Example with maxHeight 1000 and defaultWeekHeight 200: heightDiff is 800, so rate 0 gives
     * 1000, rate 0.5 gives 600 and rate 1 gives 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        maxHeight = MeasureSpec.getSize(heightMeasureSpec)

        val defaultWeekHeight = currentDrawInfo.static.defaultWeekHeight
        val heightDiff = maxHeight - defaultWeekHeight
        val height = (maxHeight - heightDiff * weeklyHeightChangeRate).toInt()

        // Under AT_MOST the interpolated height is capped at the spec size; this matters when the
        // default week height exceeds the available height. In other modes the interpolated height
        // is used as is.
        val visibleHeight = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            min(height, maxHeight)
        } else {
            height
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), visibleHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Click listeners run after the up event is handled, so they see the up position; long
        // clicks fire while the finger is still down, so they see the latest down or move
        // position.
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE -> {
                touch.x = event.x.toInt()
                touch.y = event.y.toInt()
            }
        }
        // The superclass handles press state and sends the click and long-click callbacks.
        return super.onTouchEvent(event)
    }

    /**
     * Also called when an ancestor's visibility changes. On return to visible, the status is
     * published again with a new first-day-of-week setting, which rebuilds MonthlyInfo, DrawInfo
     * and the rows but reuses the loaded holidays because fetchHolidays is false.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE && shouldRedrawWhenVisibilityRestored) {
            shouldRedrawWhenVisibilityRestored = false
            calendarStatusSubject.onNext(
                currentCalendarStatus.copy(
                    firstDayOfWeekSetting = appManager.firstDayOfWeekSetting,
                    fetchHolidays = false
                )
            )
        } else if (visibility != View.VISIBLE) {
            shouldRedrawWhenVisibilityRestored = true
        }
    }

    /**
     * Sets up a page: style, month, week position, selection and optionally events, then installs
     * the click listeners. The rate jumps to its end value, so there is no animation here.
     */
    fun init(
        style: CalendarStyle,
        year: Int,
        month: Int,
        weekPosition: Int,
        selectedDate: LocalDate,
        events: List<CalendarEvent>? = null
    ) {
        // fetchHolidays true makes loadHolidays query the repository for this month even if a
        // holiday set already exists.
        calendarStatusSubject.onNext(
            currentCalendarStatus.copy(style = style, year = year, month = month, weekPosition = weekPosition, fetchHolidays = true)
        )
        // Sets the transition to its end state (1 for weekly, 0 for monthly) immediately.
        weeklyHeightChangeRate = if (currentCalendarStatus.isWeekly) 1F else 0F
        // weekPosition was just copied into the status, so both branches pass the same position.
        // weekIndexOfPosition gives NO_WEEK for a position of 0 or less, or outside this grid.
        focusedWeekIndex = currentCalendarStatus.weekIndexOfPosition(
            when (style) {
                CalendarStyle.MONTHLY -> currentCalendarStatus.weekPosition
                CalendarStyle.WEEKLY -> weekPosition
            }
        )
        // Passing null keeps whatever events were pushed before.
        if (events != null) {
            calendarEvents.onNext(events)
        }
        // The status above already forces a holiday fetch. This forces another only if the date's
        // index differs from the current selection. Otherwise selectDate pushes nothing.
        selectDate(selectedDate, true)

        // Calling init again replaces both listeners. Each one selects the touched date before
        // reporting it.
        setOnClickListener {
            val date = selectTouchedDate()
            if (date != null) {
                dateClickListener?.invoke(date)
            }
        }
        setOnLongClickListener {
            val date = selectTouchedDate()
            if (date != null) {
                dateLongClickListener?.invoke(date)
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    /**
     * Publishes only when the year or month actually changes. In that case the selection is
     * cleared (-1) and holidays are loaded again; the same month is a no-op that keeps the
     * selection.
     */
    fun setDate(year: Int, month: Int) {
        currentCalendarStatus
            .takeIf { it.year != year || it.month != month }
            ?.let {
                calendarStatusSubject.onNext(
                    it.copy(year = year, month = month, selectedIndex = -1, fetchHolidays = true)
                )
            }
    }

    fun setInstances(calendarEvents: List<CalendarEvent>) {
        // The rows are rebuilt through the combineLatest chain in onAttachedToWindow.
        this.calendarEvents.onNext(calendarEvents)
    }

    @JvmOverloads
    fun selectDate(date: LocalDate, fetchHolidays: Boolean = false) {
        // A date that belongs to the previous or next month gives -1, which hides the selection
        // highlight and the foreground.
        val index = date.dayIndex()
        // Selecting the current index publishes nothing: no redraw and no holiday fetch, even when
        // fetchHolidays is true.
        if (currentCalendarStatus.selectedIndex == index) {
            return
        }
        calendarStatusSubject.onNext(currentCalendarStatus.copy(selectedIndex = index, fetchHolidays = fetchHolidays))
    }

    fun toMonthly(date: LocalDate) {
        // Already monthly means nothing happens, not even a selection change.
        if (currentCalendarStatus.style == CalendarStyle.MONTHLY) {
            return
        }
        // The selection is published before the animation starts and publishes the style switch.
        selectDate(date)
        animateToStyle(CalendarStyle.MONTHLY)
    }

    fun toWeekly(weekPosition: Int) {
        // Already weekly means nothing happens; otherwise the given week position becomes the
        // focused week.
        if (currentCalendarStatus.style == CalendarStyle.WEEKLY) {
            return
        }
        animateToStyle(CalendarStyle.WEEKLY, weekPosition)
    }

    /**
     * A drag that ends at (0, 0) is treated as cancelled: the drop highlight is cleared and there
     * is no target. All other calls go to resolveDropTarget.
     */
    fun dropPoint(x: Int, y: Int, isDragEnded: Boolean): CalendarDropTarget? =
        if (isDragEnded && x == 0 && y == 0) {
            clearDropIndex()
            null
        } else {
            resolveDropTarget(x, y, isDragEnded)
        }

    /**
     * Fills the current clip, which is the week cell inside drawClipped, with the surface color.
     * The rect is kept in drawInfo so no new one is made per cell.
     */
    private fun drawBackground(canvas: Canvas, drawInfo: DrawInfo) {
        with(drawInfo.backgroundPaint) {
            color = drawInfo.static.backgroundColor
        }
        canvas.drawRect(
            drawInfo.weekRect.also { it.set(canvas.clipBounds) },
            drawInfo.backgroundPaint
        )
    }

    /**
     * Draws a strip along the top of the clip. Today's week gets the bold height in the brand
     * color; other weeks get the default height and color.
     */
    private fun drawBorder(canvas: Canvas, drawInfo: DrawInfo, isBold: Boolean) {
        val color = if (isBold) drawInfo.borderBoldColor else drawInfo.static.borderDefaultColor
        val height = if (isBold) {
            drawInfo.static.borderBoldHeight
        } else {
            drawInfo.static.borderDefaultHeight
        }
        with(drawInfo.backgroundPaint) {
            this.color = color
        }
        canvas.drawRect(
            drawInfo.bgRect.also {
                it.set(canvas.clipBounds)
                it.bottom = it.top + height
            },
            drawInfo.backgroundPaint
        )
    }

    /**
     * Tints today's cell from the top of its clip down to the bottom of the option text area.
     * topMargin with both flags gives that height in the cell's local coordinates.
     */
    private fun drawTodayBorder(canvas: Canvas, drawInfo: DrawInfo) {
        val todayOptionBorderHeight = drawInfo.topMargin(
            isDrawHeader = true,
            isDrawOption = true
        )
        with(drawInfo.backgroundPaint) {
            // The brand color and the surface color are mixed by ColorUtils.mixTwoColors with a
            // ratio of 0.1.
            color = ColorUtils.mixTwoColors(
                drawInfo.borderTodayColor,
                drawInfo.static.backgroundColor,
                0.1f
            )
        }
        canvas.drawRoundRect(
            drawInfo.borderTodayRect.also {
                it.set(canvas.clipBounds)
                it.bottom = todayOptionBorderHeight
            },
            drawInfo.static.borderTodayRoundRect,
            drawInfo.static.borderTodayRoundRect,
            drawInfo.backgroundPaint
        )
    }

    /**
     * Draws the selection only when the selected index is one of this row's seven indices and lies
     * inside the grid. For example, week 2 covers indices 14 to 20.
     */
    private fun drawSelectedDay(canvas: Canvas, drawInfo: DrawInfo, weekIndex: Int) {
        val selectedIndex = currentCalendarStatus.selectedIndex
        val weekStart = weekIndex.firstDayIndex()
        val nextWeekStart = (weekIndex + 1).firstDayIndex()
        if (selectedIndex in weekStart until nextWeekStart && drawInfo.isIndexInCurrentMonth(selectedIndex)) {
            drawInfo.backgroundPaint.color = drawInfo.static.selectDayColor
            drawInfo.selectRect.set(canvas.clipBounds)
            // Offset false gives x relative to the first day column, because the week canvas is
            // already translated past the week-number column.
            drawInfo.selectRect.left = drawInfo.startXForDayIndex(selectedIndex, width, false)
            drawInfo.selectRect.right = drawInfo.selectRect.left + drawInfo.dayWidth(width)
            // The rect is in cell coordinates; the recorded origin lets onDrawForeground place the
            // ripple over the same cell.
            drawInfo.foregroundAbsoluteOrigin.set(drawInfo.currentAbsoluteOrigin.x, drawInfo.currentAbsoluteOrigin.y)
            canvas.drawRoundRect(
                drawInfo.selectRect,
                drawInfo.static.borderSelectRoundRect,
                drawInfo.static.borderSelectRoundRect,
                drawInfo.backgroundPaint
            )
        }
    }

    /**
     * Same rule as drawSelectedDay, but for the drag highlight. The absolute origin it records is
     * what resolveDropTarget uses to report the target rect in screen coordinates.
     */
    private fun drawDropDay(canvas: Canvas, drawInfo: DrawInfo, weekIndex: Int) {
        currentCalendarStatus.selectedIndex
        val weekStart = weekIndex.firstDayIndex()
        val nextWeekStart = (weekIndex + 1).firstDayIndex()
        val dropIndex = currentCalendarStatus.dropIndex
        if (dropIndex in weekStart until nextWeekStart && drawInfo.isIndexInCurrentMonth(dropIndex)) {
            drawInfo.backgroundPaint.color = drawInfo.static.dropDayColor
            drawInfo.dropItemRect.set(canvas.clipBounds)
            drawInfo.dropItemRect.left = drawInfo.startXForDayIndex(dropIndex, width, false)
            drawInfo.dropItemRect.right = drawInfo.dropItemRect.left + drawInfo.dayWidth(width)
            drawInfo.dropItemAbsoluteOrigin.set(drawInfo.currentAbsoluteOrigin.x, drawInfo.currentAbsoluteOrigin.y)
            canvas.drawRoundRect(
                drawInfo.dropItemRect,
                drawInfo.static.borderDropRoundRect,
                drawInfo.static.borderDropRoundRect,
                drawInfo.backgroundPaint
            )
        }
    }

    /**
     * Weekday labels are drawn first in view coordinates. Each row is then translated by
     * weekYOffset, and every step also adds startYForWeekIndex, so a week's top is at weekYOffset
     * plus dayHeight times its index. Rows are drawn in order, so a later row paints over an
     * earlier one where they overlap.
     */
    private fun drawWeeks(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo, eventsByWeek: List<CalendarEventsByWeek>) {
        canvas.drawColor(drawInfo.static.backgroundColor)

        drawWeekLabels(canvas, drawInfo, monthlyInfo)

        for (row in eventsByWeek) {
            val weekIndex = row.weekIndex

            val yOffset = weekYOffset(drawInfo, weekIndex)
            // Reset for every row because drawWeekCell adds its offset to this point again.
            drawInfo.currentAbsoluteOrigin.set(0f, 0f)

            val checkpoint = canvas.save()
            canvas.translate(0f, yOffset)
            try {
                drawInfo.currentAbsoluteOrigin.offset(0f, yOffset)
                // The cell background goes first so the numbers and bars paint over it.
                drawWeekCell(canvas, drawInfo, monthlyInfo, weekIndex)
                drawDayNumbers(canvas, drawInfo, monthlyInfo, weekIndex)
                if (drawInfo.withWeekNumber) {
                    drawWeekNumber(canvas, drawInfo, monthlyInfo, weekIndex = weekIndex)
                }
                if (drawInfo.withOption) {
                    drawOptions(
                        canvas,
                        drawInfo,
                        monthlyInfo,
                        drawInfo.withLunar,
                        drawInfo.withRokuyo,
                        weekIndex
                    )
                }
                // drawWeekEvents fills overflowDays for this row and drawOverflowMarks reads it
                // next, so these two calls must stay in this order; drawing the marks last also
                // keeps them on top of the bars.
                drawWeekEvents(canvas, drawInfo, row)
                drawOverflowMarks(canvas, drawInfo, monthlyInfo, row)
            } finally {
                canvas.restoreToCount(checkpoint)
            }
        }
    }

    private fun drawWeekLabels(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo) {
        // With Sunday start, column 0 is Sunday and column 6 is Saturday; with Monday start,
        // Sunday moves to column 6 and Saturday to column 5.
        val isSundayStart = monthlyInfo.isSundayStart
        val holidayDayOfWeekAlignedIndex = if (isSundayStart) 0 else 6
        val saturdayOfWeekAlignedIndex = if (isSundayStart) 6 else 5

        repeat(7) { alignedDayOfWeek ->
            val x = drawInfo.startXForDayOfWeekIndex(alignedDayOfWeek, width) + (drawInfo.dayWidth(width) / 2)
            // Puts the baseline halfway between the label strip height and the text size; for a 40
            // px strip and 12 px text the baseline is at 26.
            val y = (drawInfo.static.weekLabelsHeight + drawInfo.weekPaint.textSize) / 2
            with(drawInfo.weekPaint) {
                color = when (alignedDayOfWeek) {
                    holidayDayOfWeekAlignedIndex -> drawInfo.static.weekHolidayColor
                    saturdayOfWeekAlignedIndex -> {
                        if (drawInfo.isSaturdayBlue) {
                            drawInfo.static.weekSaturdayColor
                        } else {
                            drawInfo.static.weekDefaultColor
                        }
                    }
                    else -> drawInfo.static.weekDefaultColor
                }
            }
            // weekDayLabel turns the column into an index into the locale's short labels.
            canvas.drawText(weekDayLabel(alignedDayOfWeek, monthlyInfo.isSundayStart), x, y, drawInfo.weekPaint)
        }
    }

    private fun drawDayNumbers(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo, weekIndex: Int) {
        val isSundayStart = monthlyInfo.isSundayStart
        val holidayDayOfWeekAlignedIndex = if (isSundayStart) 0 else 6
        val saturdayOfWeekAlignedIndex = if (isSundayStart) 6 else 5
        val firstDayIndex = weekIndex.firstDayIndex()
        // Starts at this row's first grid day and moves forward one day per column. The object is
        // the shared startDate, so nothing else may call dateTimeAt inside this loop.
        val dateTime = dateTimeAt(monthlyInfo, firstDayIndex)

        // Relative to the row translation set in drawWeeks.
        val startY = drawInfo.startYForWeekIndex(weekIndex, height)

        val offsetY = drawInfo.topMargin()

        val dayWidth = drawInfo.dayWidth(width)
        val dayOfMonthHeight = drawInfo.dayOfMonthHeight
        val top = startY + offsetY

        repeat(7) { alignedDayOfWeek ->
            val text = dateTime.dayOfMonth.toString()
            val startX = drawInfo.startXForDayOfWeekIndex(alignedDayOfWeek, width)

            // Each number is clipped to its own column and to the number height, so long text
            // cannot spill into a neighbouring cell.
            drawClipped(canvas, startX = startX, startY = top, width = dayWidth, height = dayOfMonthHeight) { dayCanvas ->
                with(drawInfo.dayOfMonthPaint) {
                    color = when {
                        // The Sunday column and any holiday take the holiday color before the
                        // Saturday color is considered. Holidays and this date are both UTC
                        // midnight values from utcDate, so the set lookup matches them.
                        alignedDayOfWeek == holidayDayOfWeekAlignedIndex || drawInfo.isHoliday(dateTime) ->
                            drawInfo.static.dayOfMonthHolidayColor
                        drawInfo.isSaturdayBlue && alignedDayOfWeek == saturdayOfWeekAlignedIndex ->
                            drawInfo.static.dayOfMonthSaturdayColor
                        else -> drawInfo.static.dayOfMonthDefaultColor
                    }
                }

                // dayOfMonthPaint is center-aligned, so half the cell width centers the text.
                val textX = dayWidth / 2f
                // For a 30 px number height and 20 px glyph bounds, the baseline is at (30 + 20) /
                // 2 = 25.
                val textY = drawInfo.centeredTextY(text, dayOfMonthHeight, drawInfo.dayOfMonthPaint)

                dayCanvas.drawText(text, textX, textY, drawInfo.dayOfMonthPaint)
            }
            dateTime.addDays(1)
        }
    }

    private fun drawWeekNumber(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo, weekIndex: Int) {
        // Alpha is 255 when no week is focused or this is the focused week; other weeks fade with
        // the rate, so rate 0.5 gives 127 and rate 1 gives 0.
        val alpha = focusedWeekIndex.takeUnless { it == NO_WEEK || weekIndex == it }?.let {
            255 - weeklyHeightChangeRate * 255
        }?.toInt() ?: 255
        // Both today's week and this row use the same grid-index scale, where the week is the
        // position divided by 7.
        val todayWeekIndex = monthlyInfo.todayPosition.weekIndex()
        val startY = drawInfo.startYForWeekIndex(weekIndex, height)
        val checkpoint = canvas.save()
        canvas.translate(0f, startY)
        try {
            // Today's week gets the brand color, bold text and a dot; other weeks get the default
            // color and typeface.
            if (todayWeekIndex == weekIndex) {
                drawInfo.weekNumPaint.color = drawInfo.weekNumTodayColor
                drawInfo.weekNumPaint.alpha = alpha
                drawInfo.weekNumPaint.typeface = Typeface.DEFAULT_BOLD
                drawInfo.backgroundPaint.color = drawInfo.weekNumTodayColor
                drawInfo.backgroundPaint.alpha = alpha
                with(drawInfo) {
                    // The dot is centered on the right edge of the week-number column and on the
                    // middle of the bold top border. With radius 4, border 2 and width 30, it
                    // fills x 26 to 34 and y -3 to 5.
                    val todayRectLeft = weekNumWidth - static.weekNumTodayPointRadius.toFloat()
                    val todayRectTop = static.borderBoldHeight / 2f - static.weekNumTodayPointRadius
                    val todayRectRight = todayRectLeft + static.weekNumTodayPointRadius * 2f
                    val todayRectBottom = todayRectTop + static.weekNumTodayPointRadius * 2f
                    pointRect.set(todayRectLeft, todayRectTop, todayRectRight, todayRectBottom)
                }
                canvas.drawOval(drawInfo.pointRect, drawInfo.backgroundPaint)
                // backgroundPaint is shared by all later fills, so its alpha must go back to fully
                // opaque.
                drawInfo.backgroundPaint.alpha = 255
            } else {
                drawInfo.weekNumPaint.color = drawInfo.static.weekNumDefaultColor
                drawInfo.weekNumPaint.alpha = alpha
                drawInfo.weekNumPaint.typeface = Typeface.DEFAULT
            }
            with(drawInfo) {
                // The middle day of the row decides the week of the weekyear.
                val midDay = weekIndex * 7 + 3
                // weekOfWeekyear comes from the UTC ISO chronology, so it follows ISO week
                // numbering whatever the first-day-of-week setting is.
                val weekNumber = dateTimeAt(monthlyInfo, midDay).weekOfWeekyear
                canvas.drawText(
                    weekNumber.toString(),
                    weekNumWidth / 2f,
                    weekNumPaint.textSize / 2f,
                    weekNumPaint
                )
            }
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    /**
     * For each day, builds the lunar text and the rokuyo text, joins them with the separator when
     * both are enabled, and shortens them to fit the day width minus horizontal padding on both
     * sides. The pieces are then drawn centered inside the option band.
     */
    private fun drawOptions(
        canvas: Canvas,
        drawInfo: DrawInfo,
        monthlyInfo: MonthlyInfo,
        withOldCalendar: Boolean,
        withRokuyo: Boolean,
        weekIndex: Int
    ) {
        // Starts at the row's first grid day; the shared startDate moves one day per column.
        val dateTime = dateTimeAt(monthlyInfo, weekIndex.firstDayIndex())

        val startY = drawInfo.startYForWeekIndex(weekIndex, height)
        val offsetY = drawInfo.topMargin(isDrawHeader = true)
        val dayWidth = drawInfo.dayWidth(width)
        val optionHeight = drawInfo.optionHeight
        val top = startY + offsetY
        // Example: a 60 px day with 5 px padding leaves 50 px for the text.
        val maxWidth = dayWidth - (drawInfo.static.optionHorizontalPadding * 2)
        val textRokuyoSeparator = if (withOldCalendar && withRokuyo) lunarRokuyoSeparator else ""
        val separatorWidth = if (withOldCalendar && withRokuyo) {
            drawInfo.optionPaint.measureText(lunarRokuyoSeparator)
        } else {
            0f
        }

        repeat(7) { alignedDayOfWeek ->
            lunarDateTime.setDate(dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth)
            lunarUtils.getLunarDate(lunarDateTime, lunarDate)

            var textLunar: String = if (withOldCalendar) {
                lunarUtils.getDisplayMonthDayFromLunarDate(context, lunarDate, lunarStringBuilder)
            } else {
                ""
            }
            // The rokuyo index is computed for every day but only used when rokuyo is enabled.
            val rokuyoDayIndex = lunarUtils.getRokuyoIndexFromLunarDate(lunarDate)
            var textRokuyo: String = if (withRokuyo) lunarUtils.getRokuyoTitle(context, rokuyoDayIndex) else ""

            var textOption = joinOptionText(textLunar, textRokuyoSeparator, textRokuyo)
            // When both parts are shown, rokuyo is first replaced by an ellipsis. If the text is
            // still too wide, the lunar text is cut to the width minus the separator. If the lunar
            // text fits whole, the ellipsis gets the space that is left, for example 50 − 6 − 40 =
            // 4 px.
            if (drawInfo.optionPaint.measureText(textOption) > maxWidth) {
                if (withOldCalendar && withRokuyo) {
                    textRokuyo = "…"
                    textOption = joinOptionText(textLunar, textRokuyoSeparator, textRokuyo)
                    if (drawInfo.optionPaint.measureText(textOption) > maxWidth) {
                        val lunarLength = drawInfo.optionPaint.breakText(textLunar, true, maxWidth - separatorWidth, null)
                        if (lunarLength == textLunar.length) {
                            val space = maxWidth - separatorWidth - drawInfo.optionPaint.measureText(textLunar)
                            val rokuyoLength = drawInfo.optionPaint.breakText(textRokuyo, true, space, null)
                            textRokuyo = textRokuyo.substring(0, rokuyoLength)
                        }
                        textLunar = textLunar.substring(0, lunarLength)
                    }
                } else if (withOldCalendar) {
                    val textLength = drawInfo.optionPaint.breakText(textLunar, true, maxWidth, null)
                    textLunar = textLunar.substring(0, textLength)
                } else {
                    val textLength = drawInfo.optionPaint.breakText(textRokuyo, true, maxWidth, null)
                    textRokuyo = textRokuyo.substring(0, textLength)
                }
            }

            // Joined again after shortening so the measured width matches what is drawn.
            textOption = joinOptionText(textLunar, textRokuyoSeparator, textRokuyo)
            // The three pieces are drawn separately, each starting at the measured end of the
            // piece before it.
            val widthLunar = drawInfo.optionPaint.measureText(textLunar)
            val widthText = drawInfo.optionPaint.measureText(textOption)
            val startX = drawInfo.startXForDayOfWeekIndex(alignedDayOfWeek, width)
            val lunarText = textLunar
            val rokuyoText = textRokuyo
            val optionText = textOption
            drawClipped(canvas, startX, top, dayWidth, optionHeight) { optionCanvas ->
                val textX = (dayWidth - widthText) / 2f
                val textY = drawInfo.centeredTextY(optionText, optionHeight, drawInfo.optionPaint)
                // All three pieces share the default option color.
                drawInfo.optionPaint.color = drawInfo.static.optionDefaultColor
                optionCanvas.drawText(lunarText, textX, textY, drawInfo.optionPaint)
                optionCanvas.drawText(textRokuyoSeparator, textX + widthLunar, textY, drawInfo.optionPaint)
                optionCanvas.drawText(rokuyoText, textX + widthLunar + separatorWidth, textY, drawInfo.optionPaint)
            }
            dateTime.addDays(1)
        }
    }

    /**
     * Packs event bars into rows by greedy first fit. Columns are handled left to right, and each
     * event starting in a column takes that column's lowest free row, which is then removed from
     * every column it spans. Checking only the start column is enough: any earlier event that
     * covers a later column also covers this one. Example: A on columns 0 to 2 gets row 0, then B
     * starting on column 1 gets row 1.
     */
    private fun drawWeekEvents(canvas: Canvas, drawInfo: DrawInfo, weeklyCalendarEvents: CalendarEventsByWeek) {
        val weekIndex = weeklyCalendarEvents.weekIndex
        val isFocused = weekIndex == focusedWeekIndex
        val startY = drawInfo.startYForWeekIndex(weekIndex, height)
        val offsetY = drawInfo.topMargin(isDrawHeader = true, isDrawOption = true)
        // The event area starts below the day number and the option text of this week's cells.
        val currentStartY = startY + offsetY

        for (i in 0 until maxDrawIndexPerDay.size()) {
            val day = maxDrawIndexPerDay.keyAt(i)
            val indices = requireNotNull(maxDrawIndexPerDay.get(day))
            // Every column starts each row with all candidate rows 0 to 99 free again.
            indices.addAll(resetIndices)
        }
        overflowDays.fill(false)

        val checkpoint = canvas.save()
        canvas.translate(0f, currentStartY)
        try {
            for (dayOfWeek in 0 until 7) {
                for (event in weeklyCalendarEvents.calendarItems) {
                    if (event.startDayOfWeekIndex != dayOfWeek) {
                        continue
                    }
                    val validDrawIndex = requireNotNull(maxDrawIndexPerDay.get(dayOfWeek))

                    // A negative result means no row fits in the cell height. That event is then
                    // skipped and its start column gets an overflow mark.
                    val drawIndex = validDrawIndex.availableRowIndex(drawInfo, isFocused, canvas.height, weeklyHeightChangeRate)
                    if (drawIndex < 0) {
                        overflowDays[dayOfWeek] = true
                        continue
                    }
                    for (i in event.startDayOfWeekIndex..event.endDayOfWeekIndex) {
                        val set = requireNotNull(maxDrawIndexPerDay.get(i))
                        set.remove(drawIndex)
                    }
                    // Bar y comes from the row index inside the translated event area.
                    drawMonthlyEvent(canvas, drawInfo, drawIndex, event)
                }
            }
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    /**
     * A timed event on a single day gets a fill at 0.1 alpha with text in its own color; all other
     * events get a solid fill with the default white text. A repetition summary also gets its
     * top-right corner cut off and drawn as a separate triangle.
     */
    private fun drawMonthlyEvent(canvas: Canvas, drawInfo: DrawInfo, drawIndex: Int, calendarItem: CalendarItem) {
        val event = calendarItem.calendarMonthlyEvent
        val isOneDayEvent = !event.allDay && event.startPosition == event.endPosition

        drawInfo.backgroundPaint.color = if (isOneDayEvent) {
            ColorUtils.getAlphaColor(event.color, 0.1f)
        } else {
            event.color
        }

        // Example with no week-number column, a 40 px day width and a 2 px margin: an event on
        // columns 1 to 3 spans x 42 to 158.
        val left = drawInfo.startXForDayOfWeekIndex(calendarItem.startDayOfWeekIndex, width) +
            drawInfo.static.eventHorizontalMargin
        val top = (drawInfo.eventLabelHeight + drawInfo.static.eventMargin) * drawIndex
        val right = drawInfo.startXForDayOfWeekIndex(calendarItem.endDayOfWeekIndex + 1, width) -
            drawInfo.static.eventHorizontalMargin
        val bottom = drawInfo.eventLabelHeight + top

        monthlyEventRect.set(left, top, right, bottom)

        val cornerSize = drawInfo.repetitionSummaryCornerSize

        // For repetition summaries, the clip is the bar with its top-right corner cut diagonally
        // by cornerSize; otherwise it is the plain bar rect, so only the rounded fill is visible.
        drawInfo.cornerPath.apply {
            reset()
            moveTo(monthlyEventRect.left, monthlyEventRect.top)
            if (event.isRepetitionSummary) {
                rLineTo(monthlyEventRect.width() - cornerSize, 0f)
                rLineTo(cornerSize, cornerSize)
                rLineTo(0f, monthlyEventRect.height() - cornerSize)
                rLineTo(-monthlyEventRect.width(), 0f)
                rLineTo(0f, -monthlyEventRect.height())
                close()
            } else {
                addRect(monthlyEventRect, Path.Direction.CW)
            }
        }

        val checkpoint = canvas.save()
        canvas.clipPath(drawInfo.cornerPath)
        try {
            canvas.drawRoundRect(
                monthlyEventRect,
                drawInfo.static.eventRoundRect,
                drawInfo.static.eventRoundRect,
                drawInfo.backgroundPaint
            )
        } finally {
            canvas.restoreToCount(checkpoint)
        }

        val text = event.title
        val textLength = text.length

        // Counts how many title characters fit within the bar width minus padding on both sides,
        // and writes their measured width into textWidth[0].
        val fittedLength = drawInfo.eventPaint.breakText(
            text,
            0,
            textLength,
            true,
            monthlyEventRect.width() - drawInfo.static.eventTextHorizontalPadding * 2,
            drawInfo.textWidth
        )

        // A title that fits whole is centered in the bar; a longer one starts after the left
        // padding and is cut off by the clip below.
        val startX = if (fittedLength == textLength) {
            (monthlyEventRect.width() - drawInfo.textWidth[0]) / 2f
        } else {
            drawInfo.static.eventTextHorizontalPadding.toFloat()
        }
        // The baseline sits one ascent plus the vertical padding below the bar top.
        val startY = monthlyEventRect.top - monthlyEventRect.top +
            abs(drawInfo.eventPaint.ascent()) + drawInfo.static.eventTextVerticalPadding

        drawInfo.eventPaint.color = if (isOneDayEvent) {
            event.color
        } else {
            drawInfo.static.eventDefaultColor
        }

        val checkpoint2 = canvas.save()
        canvas.clipRect(monthlyEventRect)
        try {
            canvas.drawText(text, 0, textLength, monthlyEventRect.left + startX, monthlyEventRect.top + startY, drawInfo.eventPaint)
        } finally {
            canvas.restoreToCount(checkpoint2)
        }

        // The corner path is the triangle below the diagonal cut: down cornerSize, right
        // cornerSize, then back up and to the left.
        if (event.isRepetitionSummary) {
            drawInfo.cornerPath.apply {
                reset()
                moveTo(monthlyEventRect.right - cornerSize, monthlyEventRect.top)
                rLineTo(0f, cornerSize)
                rLineTo(cornerSize, 0f)
                rLineTo(-cornerSize, -cornerSize)
                close()
            }
            val checkpoint3 = canvas.save()
            canvas.clipPath(drawInfo.cornerPath)
            try {
                drawRepetitionCorner(canvas, drawInfo, event, monthlyEventRect)
            } finally {
                canvas.restoreToCount(checkpoint3)
            }
        }
    }

    /**
     * Fills the corner square in a lighter shade when the event uses the dark color resource and a
     * darker shade otherwise, so it always stands out from the bar; the caller's clip limits it to
     * the triangle.
     */
    private fun drawRepetitionCorner(
        canvas: Canvas,
        drawInfo: DrawInfo,
        event: CalendarEvent,
        rect: RectF
    ) {
        val darkColor = ContextCompat.getColor(context, ColorResources.dark)
        drawInfo.cornerPaint.color = if (event.color == darkColor) {
            ColorUtils.getLighterColor(event.color)
        } else {
            ColorUtils.getDarkerColor(event.color)
        }

        val left = rect.right - drawInfo.repetitionSummaryCornerSize
        val top = rect.top
        val right = rect.right
        val bottom = drawInfo.repetitionSummaryCornerSize + top
        cornerRect.set(left, top, right, bottom)
        canvas.drawRoundRect(cornerRect, drawInfo.static.eventRoundRect, drawInfo.static.eventRoundRect, drawInfo.cornerPaint)
    }

    /**
     * Draws a mark at the top-right corner of each column flagged by the preceding drawWeekEvents.
     * In today's week it is moved down by the highlight border width so it sits below the bold
     * border.
     */
    private fun drawOverflowMarks(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo, rows: CalendarEventsByWeek) {
        val weekIndex = rows.weekIndex
        val todayWeekIndex = monthlyInfo.todayPosition.weekIndex()

        val highlightBorderWidth = if (weekIndex == todayWeekIndex) {
            context.resources.getDimension(
                Dimens.monthly_week_highlight_border_width
            )
        } else {
            0f
        }

        for (alignedDayOfWeek in 0 until overflowDays.size) {
            val isOverflowDay = overflowDays[alignedDayOfWeek]
            if (!isOverflowDay) {
                continue
            }
            // The mark hangs from the top right corner of the day cell.
            drawOverflowMark(
                canvas,
                drawInfo,
                drawInfo.startXForDayOfWeekIndex(alignedDayOfWeek + 1, width),
                drawInfo.startYForWeekIndex(weekIndex, height) + highlightBorderWidth
            )
        }
    }

    /**
     * The mark path is one shared Path in StaticInfo. It is moved in place to the target point and
     * moved back afterwards; without the reverse offset, each mark would drift further for every
     * later draw. The shape is a right triangle that hangs left and down from the point.
     */
    private fun drawOverflowMark(canvas: Canvas, drawInfo: DrawInfo, startX: Float, startY: Float) {
        drawInfo.static.eventCountPath.offset(
            startX,
            startY
        )
        canvas.drawPath(drawInfo.static.eventCountPath, drawInfo.eventCountBackgroundPaint)
        drawInfo.static.eventCountPath.offset(
            -startX,
            -startY
        )
    }

    /**
     * Clips to this week's cells, from the first day column to the right edge. The height grows
     * when the week is focused. Layering order inside the clip: background, top border, today's
     * tint, selection, drop highlight.
     */
    private fun drawWeekCell(canvas: Canvas, drawInfo: DrawInfo, monthlyInfo: MonthlyInfo, weekIndex: Int) {
        val startY = drawInfo.startYForWeekIndex(weekIndex, height)
        val startX = drawInfo.startXForDayOfWeekIndex(0, width)
        val dayHeight = drawInfo.dayHeightScaled(height, weekIndex == focusedWeekIndex, weeklyHeightChangeRate)
        val dayWidth = drawInfo.dayWidth(width)
        val todayPosition = monthlyInfo.todayPosition
        val isTodayWeek = todayPosition.weekIndex() == weekIndex
        drawClipped(canvas, startX = startX, startY = startY, height = dayHeight) { weekCanvas ->
            drawInfo.currentAbsoluteOrigin.offset(startX, startY)
            drawBackground(weekCanvas, drawInfo)
            drawBorder(weekCanvas, drawInfo, isTodayWeek)
            if (isTodayWeek) {
                // Offset false is used because the week canvas is already shifted past the
                // week-number column.
                drawClipped(
                    weekCanvas,
                    startX = drawInfo.startXForDayIndex(todayPosition, width, false),
                    width = dayWidth,
                    height = dayHeight
                ) { todayCanvas ->
                    drawTodayBorder(todayCanvas, drawInfo)
                }
            }
            drawSelectedDay(weekCanvas, drawInfo, weekIndex)
            drawDropDay(weekCanvas, drawInfo, weekIndex)
        }
    }

    /**
     * Animates the rate over 400 ms, from 1 to 0 for monthly or from 0 to 1 for weekly. On start,
     * it fixes the focused week and publishes the new style. For monthly, the focused week is
     * computed from the old weekPosition before the default -1 is published, so the week that
     * collapses is the one that was expanded.
     */
    private fun animateToStyle(targetCalendarStyle: CalendarStyle, weekPosition: Int = -1) {
        val isMonthly = targetCalendarStyle == CalendarStyle.MONTHLY
        val start = if (isMonthly) 1f else 0f
        val end = if (isMonthly) 0f else 1f
        ValueAnimator.ofFloat(start, end).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    focusedWeekIndex = currentCalendarStatus.weekIndexOfPosition(
                        when (targetCalendarStyle) {
                            CalendarStyle.MONTHLY -> currentCalendarStatus.weekPosition
                            CalendarStyle.WEEKLY -> weekPosition
                        }
                    )
                    // Sets the start value at once, so the first frame does not use a rate left
                    // over from before.
                    weeklyHeightChangeRate = start
                    calendarStatusSubject.onNext(
                        currentCalendarStatus.copy(
                            style = targetCalendarStyle,
                            weekPosition = weekPosition,
                            fetchHolidays = false
                        )
                    )
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only after collapsing to monthly is the focus cleared. Clearing it earlier
                    // would move the other rows before the animation reached rate 0.
                    if (targetCalendarStyle == CalendarStyle.MONTHLY) {
                        focusedWeekIndex = NO_WEEK
                    }
                    // A final redraw and remeasure, so height and layout match the end value.
                    invalidate()
                    requestLayout()
                }
            })
            // Each frame changes the measured height as well as the drawing, so both invalidate
            // and requestLayout are needed.
            addUpdateListener { valueAnimator ->
                weeklyHeightChangeRate = valueAnimator.animatedValue as Float
                invalidate()
                requestLayout()
            }
            interpolator = EaseInterpolator()
            duration = 400L
            start()
        }
    }

    /**
     * Reuses the current holiday set when the status does not ask for a fetch and a set already
     * exists. Otherwise it checks every grid day against the repository on the io scheduler and
     * collects the holidays as UTC midnight DateTimes. An empty result still gives a non-null set,
     * so later statuses reuse it.
     */
    private fun loadHolidays(calendarStatus: CalendarStatus): Single<Set<ReadableDateTime>> {
        val existingHolidays = currentDrawInfo.holidays
        return if (!calendarStatus.fetchHolidays && existingHolidays != null) {
            Single.just(existingHolidays)
        } else {
            Observable.fromIterable(0 until calendarStatus.monthlyInfo.dayCount)
                .observeOn(Schedulers.io())
                .map { calendarStatus.monthlyInfo.getDate(it) }
                .filter { memorialdayRepository.isHoliday(it) }
                .map {
                    MutableDateTime(DateTimeZone.UTC).apply {
                        it.utcDate(0, this)
                    }.toDateTime()
                }
                .toList()
                .map { it.toSet<ReadableDateTime>() }
        }
    }

    /**
     * Returns the date of grid index 0 plus dayIndex days; index 10, for example, is the eleventh
     * day of the grid. The result is the shared startDate, which callers advance in place.
     */
    private fun dateTimeAt(monthlyInfo: MonthlyInfo, dayIndex: Int): MutableDateTime {
        val date = monthlyInfo.getDate(0)
        return date.utcDate(dayIndex, startDate)
    }

    /**
     * Overwrites time with this date at UTC midnight in the ISO chronology, then adds the given
     * number of days.
     */
    private fun LocalDate.utcDate(days: Int, time: MutableDateTime): MutableDateTime {
        time.chronology = utcChrono
        time.setDateTime(year, monthOfYear, dayOfMonth, 0, 0, 0, 0)
        time.addDays(days)
        return time
    }

    /**
     * Dates in the grid rows before or after the month give -1; all others give their grid
     * position.
     */
    private fun LocalDate.dayIndex(): Int {
        val p = currentCalendarStatus.monthlyInfo.getDayPosition(this)
        return if (p == MonthlyInfo.DAY_OF_PREV || p == MonthlyInfo.DAY_OF_NEXT) -1 else p
    }

    /**
     * Selects the date as a side effect before returning it, using the last recorded touch point.
     */
    private fun selectTouchedDate(): LocalDate? {
        return getDateFromCoords(touch.x, touch.y)?.also {
            selectDate(it)
        }
    }

    /**
     * Null only before the view has a size; otherwise the point is mapped to a grid index and its
     * date is returned.
     */
    private fun getDateFromCoords(x: Int, y: Int): LocalDate? {
        if (width <= 0 || height <= 0) {
            return null
        }
        val dayIndex = currentDrawInfo.dayIndexForCoords(x, y, width, height)
        return currentCalendarStatus.monthlyInfo.getDate(dayIndex)
    }

    /**
     * Both branches map the Sunday column to label index 7. Sunday start maps columns 1 to 6 to
     * indices 1 to 6; Monday start maps columns 0 to 6 to indices 1 to 7.
     */
    private fun weekDayLabel(dayOfWeekFromSunday: Int, sundayStart: Boolean): String {
        if (sundayStart) {
            val index = if (dayOfWeekFromSunday == 0) 7 else dayOfWeekFromSunday
            return shortWeekDayLabels[index]
        } else {
            return shortWeekDayLabels[dayOfWeekFromSunday + 1]
        }
    }

    /**
     * The shared builder is reset each time; the returned String does not change when the builder
     * is reused.
     */
    private fun joinOptionText(a: String, b: String, c: String): String {
        optionString.setLength(0)
        optionString.append(a)
        optionString.append(b)
        optionString.append(c)
        return optionString.toString()
    }

    /**
     * Example with 5 weeks, dayHeight 100, label strip 40, focused week 2 and rate 1: week 2 is
     * offset by −200 + 40, so its top at 200 lands at 40. Week 3 is offset by 2 × 100 + 40 and
     * starts at 540, just below the focused week's 500 px height. Weeks 0 and 1 also end up at 40,
     * underneath the focused week, which is drawn later.
     */
    private fun weekYOffset(drawInfo: DrawInfo, weekIndex: Int): Float {
        val weekLabelHeight = drawInfo.static.weekLabelsHeight
        val weekHeight = drawInfo.dayHeight(height)
        val weekOffset: Float = when {
            weekIndex <= focusedWeekIndex -> -weekIndex * weekHeight
            else -> (drawInfo.numWeeksInMonth - weekIndex) * weekHeight
        }
        // At rate 0 every row is shifted only by the label strip, which is the plain monthly
        // layout.
        return weekOffset * weeklyHeightChangeRate + weekLabelHeight
    }

    /**
     * Makes one entry for each grid week, even a week with no events. An event belongs to a week
     * if it starts or ends inside it, or starts before and ends after it; its span is then cut to
     * columns 0 to 6. The order of the input list is kept within each week.
     */
    private fun List<CalendarEvent>.buildWeeklyEvents(monthlyInfo: MonthlyInfo): List<CalendarEventsByWeek> {
        val rows = mutableListOf<CalendarEventsByWeek>()

        val weekIndices = 0 until monthlyInfo.dayCount / 7
        for (weekIndex in weekIndices) {
            val weekStart = monthlyInfo.startPosition + weekIndex * 7
            val weekRange = weekStart until weekStart + 7

            val weekEvents = this.filter {
                it.startPosition in weekRange ||
                    it.endPosition in weekRange ||
                    it.startPosition < weekRange.first &&
                    it.endPosition > weekRange.last
            }

            val items = weekEvents.map {
                // Example with weekStart 14: an event from 12 to 16 maps to columns 0 to 2, and
                // one from 16 to 25 maps to columns 2 to min(6, 11) = 6.
                val startIndex = max(0, it.startPosition - weekStart)
                CalendarItem(
                    startDayOfWeekIndex = startIndex,
                    endDayOfWeekIndex = min(
                        6,
                        it.endPosition - max(it.startPosition, weekStart) + startIndex
                    ),
                    calendarMonthlyEvent = it
                )
            }
            rows.add(CalendarEventsByWeek(weekIndex = weekIndex, calendarItems = items))
        }
        return rows
    }

    /**
     * Capacity is the cell height minus the event area's top margin, divided by one row pitch and
     * truncated. For a 120 px cell, a 40 px margin and an 18 + 2 px pitch, rows 0 to 3 fit.
     * Returns the lowest free row if it is within capacity; otherwise, or for an empty set, it
     * returns -1.
     */
    private fun NavigableSet<Int>.availableRowIndex(
        drawInfo: DrawInfo,
        isFocusWeek: Boolean,
        containerHeight: Int,
        changeRate: Float
    ): Int =
        when (drawInfo.calendarStatus.style) {
            CalendarStyle.MONTHLY,
            CalendarStyle.WEEKLY -> {
                val maxRows = ((drawInfo.dayHeightScaled(containerHeight, isFocusWeek, changeRate) - drawInfo.topMargin(isDrawHeader = true, isDrawOption = true)) / (
                    drawInfo.eventLabelHeight + drawInfo.static.eventMargin
                    )).toInt()
                firstOrNull()?.let { if (maxRows > it) it else -1 } ?: -1
            }
        }

    /**
     * Translates, then clips to width by height, so block draws in local coordinates from 0. Both
     * saves are restored even if block throws. The default size is whatever remains of the canvas
     * past the start point.
     */
    private fun drawClipped(
        canvas: Canvas,
        startX: Float = 0f,
        startY: Float = 0f,
        width: Float = canvas.width - startX,
        height: Float = canvas.height - startY,
        block: (Canvas) -> Unit
    ) {
        val checkpoint = canvas.save()
        canvas.translate(startX, startY)
        try {
            val innerCheckpoint = canvas.save()
            canvas.clipRect(0f, 0f, width, height)
            try {
                block(canvas)
            } finally {
                canvas.restoreToCount(innerCheckpoint)
            }
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    /**
     * Converts screen coordinates to view coordinates and ignores points above or below the view.
     * Changes the drop index when the cell under the point changes. A target is returned only when
     * the drag has ended and a cell was already highlighted, using that earlier index and the rect
     * recorded when it was drawn.
     */
    private fun resolveDropTarget(x: Int, y: Int, isDragEnded: Boolean): CalendarDropTarget? {
        if (width <= 0 || height <= 0) {
            return null
        }

        getLocationOnScreen(viewLocation)

        val dragX = x - viewLocation[0]
        val dragY = y - viewLocation[1]
        if (dragY < 0 || dragY > height) {
            return null
        }

        val dropIndex = currentDrawInfo.dayIndexForCoords(dragX, dragY, width, height)
        val oldDropIndex = currentCalendarStatus.dropIndex
        // The status is published only on a change, so drag moves within one cell cause no new
        // status or redraw.
        if (currentCalendarStatus.dropIndex != dropIndex) {
            calendarStatusSubject.onNext(currentCalendarStatus.copy(dropIndex = dropIndex, fetchHolidays = false))
        }

        // The drop index stays set on this path; only clearDropIndex, reached through dropPoint(0,
        // 0, true), resets it.
        if (!isDragEnded || oldDropIndex < 0) {
            return null
        }

        // dropItemRect is in cell coordinates; the recorded origin turns it into view coordinates,
        // and viewLocation then turns it into screen coordinates.
        val dropRect = RectF(currentDrawInfo.dropItemRect)
        dropRect.offset(
            currentDrawInfo.dropItemAbsoluteOrigin.x,
            currentDrawInfo.dropItemAbsoluteOrigin.y
        )
        dropRect.offset(viewLocation[0].toFloat(), viewLocation[1].toFloat())

        val date = currentCalendarStatus.monthlyInfo.getDate(oldDropIndex)
        val absoluteTarget = Rect()
        dropRect.roundOut(absoluteTarget)

        return CalendarDropTarget(
            date.year,
            date.monthOfYear,
            date.dayOfMonth,
            absoluteTarget
        )
    }

    /**
     * No-op when there is no highlight, so no extra status or redraw is produced.
     */
    private fun clearDropIndex() {
        if (currentCalendarStatus.dropIndex == -1) {
            return
        }
        calendarStatusSubject.onNext(currentCalendarStatus.copy(dropIndex = -1, fetchHolidays = false))
    }

    /**
     * Immutable snapshot of what is shown; every change is a copy pushed to calendarStatusSubject.
     * fetchHolidays is a per-status request that loadHolidays reads, and -1 in selectedIndex or
     * dropIndex means none.
     */
    data class CalendarStatus(
        val style: CalendarStyle = CalendarStyle.MONTHLY,
        val year: Int = 0,
        val month: Int = 0,
        val weekPosition: Int = 0,
        val firstDayOfWeekSetting: Int = 1,
        val selectedIndex: Int = -1,
        val dropIndex: Int = -1,
        val fetchHolidays: Boolean = false
    ) {
        /**
         * Lazy, so a copy builds its own MonthlyInfo only when it is first read.
         */
        val monthlyInfo: MonthlyInfo by lazy {
            MonthlyInfo(year, month, firstDayOfWeekSetting)
        }
        /**
         * Fixed when the instance is made; copy builds a new instance, so the value follows the
         * copied style.
         */
        val isWeekly: Boolean = style == CalendarStyle.WEEKLY
    }

    /**
     * One grid week's events; weekIndex counts from 0 at the first grid row.
     */
    data class CalendarEventsByWeek(
        val weekIndex: Int,
        val calendarItems: List<CalendarItem>
    )

    /**
     * Column range within one week, both ends inclusive, from 0 to 6.
     */
    data class CalendarItem(
        val startDayOfWeekIndex: Int,
        val endDayOfWeekIndex: Int,
        val calendarMonthlyEvent: CalendarEvent
    )

    /**
     * Resource values, paint templates and the shared overflow-mark path. Each DrawInfo creates
     * its own instance, so these are looked up again for every status.
     */
    private class StaticInfo(val context: Context) {

        /**
         * Zero, so topMargin adds nothing between the day number and the option text.
         */
        val dayOfMonthMarginBottom: Float = 0f

        val weekPaintInfo = PaintInfo(
            textSize = context.resources.getDimension(Dimens.widget_monthly_week_text_size),
            textAlign = Paint.Align.CENTER
        )
        val dayOfMonthPaintInfo = PaintInfo(
            textSize = context.resources.getDimension(Dimens.widget_monthly_number_text_size),
            textAlign = Paint.Align.CENTER,
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style)
        )
        val weekNumPaintInfo = PaintInfo(
            textSize = context.resources.getDimension(Dimens.widget_monthly_week_num_text_size),
            textAlign = Paint.Align.CENTER,
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style),
            textColor = ContextCompat.getColor(context, ColorResources.text_default)
        )

        val optionPaintInfo = PaintInfo(
            textSize = context.resources.getDimension(Dimens.widget_monthly_option_text_size),
            textAlign = Paint.Align.LEFT,
            typeface = Typeface.create("sans-serif-condensed", Typeface.DEFAULT.style),
            textColor = ContextCompat.getColor(context, ColorResources.text_gray)
        )

        val eventCountBackgroundPaintInfo = PaintInfo(
            style = Paint.Style.FILL,
            textColor = ContextCompat.getColor(context, ColorResources.black_a40)
        )

        val backgroundPaintInfo = PaintInfo(style = Paint.Style.FILL)
        val cornerPaintInfo = PaintInfo(
            style = Paint.Style.FILL
        )
        val eventPaintInfo = PaintInfo(
            textAlign = Paint.Align.LEFT,
            typeface = Typeface.DEFAULT_BOLD,
            textColor = ContextCompat.getColor(context, ColorResources.text_white)
        )
        val backgroundColor = context.obtainThemeColor(AttrResources.colorSurface)
        val weekLabelsHeight = context.resources.getDimensionPixelSize(Dimens.widget_monthly_week_height)
        val weekDefaultColor = ContextCompat.getColor(context, ColorResources.text_gray)
        val weekSaturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)
        val weekHolidayColor = ContextCompat.getColor(context, ColorResources.text_red)
        val selectDayColor = ContextCompat.getColor(context, ColorResources.dark_a05)
        val dropDayColor = ContextCompat.getColor(context, ColorResources.dark_a05)
        val borderDefaultHeight = context.resources.getDimensionPixelSize(Dimens.widget_monthly_border_default_height)
        val borderBoldHeight = context.resources.getDimensionPixelSize(Dimens.widget_monthly_border_today_height)
        val borderDefaultColor = ContextCompat.getColor(context, ColorResources.border_default)
        val borderTodayRoundRect = context.resources.getDimension(Dimens.widget_monthly_border_today_round_rect)
        val borderSelectRoundRect = context.resources.getDimension(Dimens.widget_monthly_border_select_round_rect)
        val borderDropRoundRect = context.resources.getDimension(Dimens.widget_monthly_border_select_round_rect)
        val dayOfMonthMarginTop = context.resources.getDimension(Dimens.widget_monthly_number_margin)
        val dayOfMonthDefaultColor = ContextCompat.getColor(context, ColorResources.text_default)
        val dayOfMonthSaturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)
        val dayOfMonthHolidayColor = ContextCompat.getColor(context, ColorResources.text_red)
        val weekNumTodayPointRadius = context.resources.getDimensionPixelSize(Dimens.widget_monthly_week_num_point_radius)
        val weekNumDefaultColor = ContextCompat.getColor(context, ColorResources.text_gray)
        val optionHorizontalPadding = context.resources.getDimensionPixelSize(Dimens.widget_monthly_option_horizontal_padding)
        val optionMarginBottom = context.resources.getDimensionPixelSize(Dimens.widget_monthly_number_margin)
        val optionDefaultColor = ContextCompat.getColor(context, ColorResources.text_gray)
        val optionRokuyoRed = ContextCompat.getColor(context, ColorResources.rokuyo_base_red)
        val eventTextVerticalPadding = context.resources.getDimensionPixelSize(Dimens.widget_monthly_event_text_vertical_padding)
        val eventTextHorizontalPadding = context.resources.getDimensionPixelSize(Dimens.widget_monthly_event_text_horizontal_padding)
        val eventHorizontalMargin = context.resources.getDimensionPixelSize(Dimens.widget_monthly_event_horizontal_margin)
        val eventMargin = context.resources.getDimensionPixelSize(Dimens.widget_monthly_event_margin)
        val eventDefaultColor = ContextCompat.getColor(context, ColorResources.text_white)
        val eventRoundRect = context.resources.getDimension(Dimens.widget_monthly_event_round_rect)
        val eventCountSize = context.resources.getDimensionPixelSize(Dimens.monthly_more_events_corner_size)
        /**
         * Triangle with its right-angle corner at the origin, going left and down by
         * eventCountSize; drawOverflowMark moves it into place.
         */
        val eventCountPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            moveTo(0f, 0f)
            lineTo(0f - eventCountSize, 0f)
            lineTo(0f, eventCountSize + 0f)
            lineTo(0f, 0f)
            close()
        }
        /**
         * Height the view reaches in full weekly style; onMeasure interpolates toward it.
         */
        val defaultWeekHeight = context.resources.getDimensionPixelSize(Dimens.main_street_weekly_calendar_height)

        /**
         * A text size of 0, a text color of 0 and null fields all leave the paint's default value.
         * paintInitBlock runs last, so it can override anything set here.
         */
        class PaintInfo(
            val textSize: Float = 0f,
            val textAlign: Paint.Align? = null,
            val style: Paint.Style? = null,
            val typeface: Typeface? = null,
            val textColor: Int = 0
        ) {
            fun createPaint(paintInitBlock: Paint.() -> Unit = {}): Paint {
                val paint = Paint()
                with(paint) {
                    isAntiAlias = true
                    if (textSize > 0f) {
                        textSize = this@PaintInfo.textSize
                    }
                    this@PaintInfo.textAlign?.let { textAlign = it }
                    this@PaintInfo.style?.let { style = it }
                    this@PaintInfo.typeface?.let { typeface = it }
                    if (textColor != 0) {
                        color = textColor
                    }
                    paintInitBlock()
                }
                return paint
            }
        }
    }

    /**
     * Equality and copy use only the four constructor values. Paints, sizes and scratch rects are
     * made for each instance, and the rects carry state between draw steps and onDrawForeground or
     * resolveDropTarget.
     */
    private data class DrawInfo(
        val context: Context,
        val calendarStatus: CalendarStatus,
        val holidays: Set<ReadableDateTime>? = null,
        val appManager: AppManager
    ) {
        val static = StaticInfo(context)
        val weekPaint: Paint = static.weekPaintInfo.createPaint()
        val dayOfMonthPaint: Paint = static.dayOfMonthPaintInfo.createPaint()
        val weekNumPaint: Paint = static.weekNumPaintInfo.createPaint()
        val optionPaint: Paint = static.optionPaintInfo.createPaint()
        val eventCountBackgroundPaint: Paint = static.eventCountBackgroundPaintInfo.createPaint()
        val backgroundPaint: Paint = static.backgroundPaintInfo.createPaint()
        /**
         * Sets no transfer mode on the corner paint, so it draws with normal blending.
         */
        val cornerPaint: Paint = static.cornerPaintInfo.createPaint {
            xfermode = null
        }
        /**
         * Event text size follows the app's monthly event font-size setting.
         */
        val eventPaint: Paint = static.eventPaintInfo.createPaint {
            textSize = context.resources.getDimension(appManager.monthlyCalendarEventFontSize.dimen)
        }

        /**
         * In weekly style, every hit test maps to this week index, whatever the y position.
         */
        val weekNum: Int =
            if (calendarStatus.isWeekly) {
                calendarStatus.weekIndexOfPosition()
            } else {
                NO_WEEK
            }

        /**
         * Number of grid rows, by integer division of the grid day count.
         */
        val numWeeksInMonth: Int = calendarStatus.monthlyInfo.dayCount / 7

        /**
         * Brand color for the bold border of today's week.
         */
        val borderBoldColor: Int = ColorUtils.getBrandColor()
        val borderTodayColor: Int = ColorUtils.getBrandColor()
        val weekNumTodayColor: Int = ColorUtils.getBrandColor()

        val withWeekNumber: Boolean = appManager.isWeeknumCalendarEnabled
        val withLunar: Boolean = appManager.isOldCalendarEnabled
        val withRokuyo: Boolean = appManager.isRokuyoCalendarEnabled
        val withOption: Boolean = withLunar || withRokuyo
        val isSaturdayBlue: Boolean = appManager.isSaturdayBlue

        /**
         * Zero when week numbers are off, so the day columns start at x 0.
         */
        val weekNumWidth: Int = if (withWeekNumber) static.context.resources.getDimensionPixelSize(Dimens.widget_monthly_week_num_width) else 0
        /**
         * Full line height of the day number text, used as the height of the number band.
         */
        val dayOfMonthHeight: Float = abs(dayOfMonthPaint.ascent()) + abs(dayOfMonthPaint.descent())

        /**
         * Zero when neither lunar nor rokuyo text is shown, so topMargin leaves no option band.
         */
        val optionHeight: Float = if (withOption) {
            abs(optionPaint.ascent()) + abs(optionPaint.descent())
        } else {
            0f
        }

        /**
         * Text line height plus vertical padding above and below.
         */
        val eventLabelHeight: Float = abs(eventPaint.ascent()) + abs(eventPaint.descent()) + static.eventTextVerticalPadding * 2

        /**
         * The cut corner of a repetition summary is 40% of the bar height.
         */
        val repetitionSummaryCornerSize = eventLabelHeight * 0.4f

        private val rectForText: Rect = Rect()
        /**
         * Out parameter for breakText in drawMonthlyEvent.
         */
        val textWidth: FloatArray = FloatArray(1)

        /**
         * Origin of the week cell in view coordinates, rebuilt for every row in drawWeeks and
         * drawWeekCell.
         */
        val currentAbsoluteOrigin: PointF = PointF()
        /**
         * Origin of the selected cell as of the last draw, read by onDrawForeground.
         */
        val foregroundAbsoluteOrigin: PointF = PointF()
        /**
         * Origin of the drop cell as of the last draw, read by resolveDropTarget.
         */
        val dropItemAbsoluteOrigin: PointF = PointF()
        val selectRect: RectF = RectF()
        val dropItemRect: RectF = RectF()
        val weekRect: RectF = RectF()
        val borderTodayRect: RectF = RectF()
        val bgRect: RectF = RectF()
        val pointRect: RectF = RectF()
        val cornerPath: Path = Path()

        /**
         * Example with width 310 and a 30 px week-number column, which gives a 40 px day width: x
         * 115 gives column 2. y 250 with a 40 px label strip and 100 px rows gives week 2, so the
         * index is 16. The column is clamped to 0 to 6, but the week is not.
         */
        fun dayIndexForCoords(x: Int, y: Int, w: Int, h: Int): Int {
            return weekIndexForCoords(y, h) * 7 + ((x - weekNumWidth) / dayWidth(w)).toInt().coerceIn(0, 6)
        }

        /**
         * In monthly style, y below the label strip is divided by the row height and truncated.
         */
        fun weekIndexForCoords(y: Int, h: Int): Int =
            if (calendarStatus.isWeekly) {
                weekNum
            } else {
                ((y - static.weekLabelsHeight) / dayHeight(h)).toInt()
            }

        // Whole pixels per day, as the division is done on integers.
        fun dayWidth(w: Int): Float = ((w - weekNumWidth) / 7).toFloat()

        fun forEachDayOfTheWeek(action: (Int) -> Unit) {
            for (i in 0 until 7) {
                action(i)
            }
        }

        /**
         * False until a holiday set has been loaded.
         */
        fun isHoliday(date: ReadableDateTime): Boolean = (holidays?.contains(date)) ?: false

        /**
         * Checks against the grid size, so -1 and indices past the last grid day are excluded.
         */
        fun isIndexInCurrentMonth(index: Int): Boolean = index in 0 until calendarStatus.monthlyInfo.dayCount

        /**
         * The middle parameter is the band height: for a 30 px band and 20 px glyph bounds the
         * baseline is at 25.
         */
        fun centeredTextY(text: CharSequence, centerY: Float, textPaint: Paint, outRect: Rect = rectForText): Float =
            (centerY + textBounds(text, textPaint, outRect).height()) / 2f

        /**
         * The focused week grows by the heights of all other weeks times the rate. With 5 weeks of
         * 100 px, rate 1 gives 500 and rate 0.5 gives 300.
         */
        fun dayHeightScaled(h: Int, isFocused: Boolean, changeRate: Float): Float {
            val defaultHeight = dayHeight(h)
            return defaultHeight + if (isFocused) ((numWeeksInMonth - 1) * defaultHeight * changeRate) else 0f
        }

        /**
         * Float division, so the rows fill the height below the label strip exactly.
         */
        fun dayHeight(h: Int): Float {
            return (h - static.weekLabelsHeight) / numWeeksInMonth.toFloat()
        }

        /**
         * The column is the index modulo 7.
         */
        fun startXForDayIndex(dayIndex: Int, width: Int, isOffsetApplied: Boolean = true): Float =
            startXForDayOfWeekIndex(dayIndex.dayOfWeekIndex(), width, isOffsetApplied)

        fun startXForDayOfWeekIndex(dayOfWeekIndex: Int, width: Int, isOffsetApplied: Boolean = true): Float =
            dayWidth(width) * dayOfWeekIndex + if (isOffsetApplied) weekNumWidth.toFloat() else 0f

        fun startYForDayIndex(dayIndex: Int, height: Int): Float =
            startYForWeekIndex(dayIndex.weekIndex(), height)

        /**
         * Relative to the row translation; the focused week's extra height does not move it.
         */
        fun startYForWeekIndex(weekIndex: Int, height: Int): Float =
            dayHeight(height) * weekIndex

        /**
         * Example: number margin 4, number height 20, option height 14 and option margin 4 give 4,
         * 24 or 42 depending on the flags; only the top of the event area needs both flags.
         */
        fun topMargin(isDrawHeader: Boolean = false, isDrawOption: Boolean = false): Float {
            var marginTop = static.dayOfMonthMarginTop
            if (isDrawHeader) {
                marginTop = marginTop + dayOfMonthHeight + static.dayOfMonthMarginBottom
            }
            if (isDrawOption) {
                marginTop = marginTop + optionHeight + static.optionMarginBottom
            }
            return marginTop
        }

        /**
         * The CharSequence overload of getTextBounds is used from API 29 (Q) on; earlier versions
         * get a String.
         */
        fun textBounds(text: CharSequence, textPaint: Paint, outRect: Rect = rectForText): Rect {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textPaint.getTextBounds(text, 0, text.length, outRect)
            } else {
                textPaint.getTextBounds(text.toString(), 0, text.length, outRect)
            }
            return outRect
        }
    }

    companion object {
        /**
         * Marks that no week is focused or that a week position is not in the grid.
         */
        const val NO_WEEK: Int = -1

        /**
         * Column of a grid index within its row.
         */
        private fun Int.dayOfWeekIndex() = this % 7

        /**
         * Returns the week index of [position] within the month of this status.
         * -1 if [position] is not positive or the week is not included in the calendar.
         */
        private fun CalendarStatus.weekIndexOfPosition(position: Int = weekPosition): Int {
            val info = monthlyInfo
            if (position <= 0) {
                return NO_WEEK
            }
            // Converts the week position to a date and then to the same position scale that
            // MonthlyInfo start and end use.
            val weekDate = DateFormatUtils.getLocalDateByWeekPosition(position, firstDayOfWeekSetting)
            val datePosition = DateFormatUtils.getDatePosition(weekDate)
            if (datePosition > info.endPosition || info.startPosition > datePosition) {
                return NO_WEEK
            }
            // Example: a grid start of 100 and a date at 115 give week index 2.
            return (datePosition - info.startPosition) / 7
        }

        /**
         * Grid row of a grid index.
         */
        private fun Int.weekIndex() = this / 7

        /**
         * Grid index of a row's first day; for example, row 3 starts at index 21.
         */
        private fun Int.firstDayIndex() = this * 7
    }
}
